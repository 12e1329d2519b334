// Stand-in for the chisel mod's IBitInventory: counts, takes and gives back bits.
package mod.chiselsandbits.api.inventory.bit;

import mod.chiselsandbits.api.blockinformation.BlockInformation;

public interface IBitInventory {
    boolean canExtractOne(BlockInformation information);

    void extractOne(BlockInformation information);

    void insertOrDiscard(BlockInformation information, int count);
}
