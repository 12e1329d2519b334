// Stand-in for the chisel mod's IStateEntryInfo: one bit, its material and its extent in block units.
package mod.chiselsandbits.api.multistate.accessor;

import mod.chiselsandbits.api.blockinformation.BlockInformation;

import net.minecraft.world.phys.Vec3;

public interface IStateEntryInfo {
    BlockInformation getBlockInformation();

    Vec3 getStartPoint();

    Vec3 getEndPoint();
}
