// Stand-in for the chisel mod's IMultiStateItem: an item whose stacks carry bit data.
package mod.chiselsandbits.api.item.multistate;

import net.minecraft.world.item.ItemStack;

public interface IMultiStateItem {
    IMultiStateItemStack createItemStack(ItemStack stack);
}
