// Stand-in for the chisel mod's chiseled block item: its stacks carry a block's bits.
package mod.chiselsandbits.item.multistate;

import mod.chiselsandbits.api.item.multistate.IMultiStateItem;
import mod.chiselsandbits.api.item.multistate.IMultiStateItemStack;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ChiseledBlockItem extends Item implements IMultiStateItem {
    public ChiseledBlockItem(Properties properties) {
        super(properties);
    }

    @Override
    public IMultiStateItemStack createItemStack(ItemStack stack) {
        return new SingleBlockMultiStateItemStack(stack);
    }
}
