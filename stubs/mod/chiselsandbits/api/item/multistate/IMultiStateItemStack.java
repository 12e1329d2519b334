// Stand-in for the chisel mod's IMultiStateItemStack: a snapshot that lives on an item stack.
package mod.chiselsandbits.api.item.multistate;

import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.world.item.ItemStack;

public interface IMultiStateItemStack {
    IMultiStateSnapshot createSnapshot();

    void writeDataTo(ItemStack stack);

    ItemStack toBlockStack();
}
