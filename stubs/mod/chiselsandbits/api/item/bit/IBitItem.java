// Stand-in for the chisel mod's IBitItem: an item that is a bit of some material.
package mod.chiselsandbits.api.item.bit;

import mod.chiselsandbits.api.blockinformation.BlockInformation;

import net.minecraft.world.item.ItemStack;

public interface IBitItem {
    BlockInformation getBlockInformation(ItemStack stack);
}
