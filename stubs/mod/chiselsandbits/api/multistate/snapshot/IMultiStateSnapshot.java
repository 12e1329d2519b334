// Stand-in for the chisel mod's IMultiStateSnapshot: a block's 16x16x16 bits, addressed by a point inside the block.
package mod.chiselsandbits.api.multistate.snapshot;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.stream.Stream;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.exceptions.SpaceOccupiedException;
import mod.chiselsandbits.api.item.multistate.IMultiStateItemStack;
import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;
import mod.chiselsandbits.api.multistate.mutator.IMutableStateEntryInfo;
import mod.chiselsandbits.item.multistate.MultiStateSnapshot;

import net.minecraft.world.phys.Vec3;

public interface IMultiStateSnapshot {
    Codec<IMultiStateSnapshot> CODEC = MultiStateSnapshot.CODEC;

    IMultiStateSnapshot clone();

    Stream<IStateEntryInfo> stream();

    Stream<IMutableStateEntryInfo> mutableStream();

    Optional<IStateEntryInfo> getInAreaTarget(Vec3 point);

    void setInAreaTarget(BlockInformation information, Vec3 point) throws SpaceOccupiedException;

    void clearInAreaTarget(Vec3 point);

    IMultiStateItemStack toItemStack();
}
