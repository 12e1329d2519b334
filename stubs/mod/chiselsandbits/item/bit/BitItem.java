// Stand-in for the chisel mod's bit item: its stacks name their material.
package mod.chiselsandbits.item.bit;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.item.bit.IBitItem;
import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BitItem extends Item implements IBitItem {
    public BitItem(Properties properties) {
        super(properties);
    }

    public ItemStack createStack(BlockInformation information, int count) {
        ItemStack stack = new ItemStack(this, count);
        stack.set(ModDataComponentTypes.BLOCK_INFORMATION.get(), information);
        return stack;
    }

    @Override
    public BlockInformation getBlockInformation(ItemStack stack) {
        BlockInformation information = stack.get(ModDataComponentTypes.BLOCK_INFORMATION.get());
        return information == null ? BlockInformation.AIR : information;
    }
}
