// Stand-in for the chisel mod's snapshot: 4096 bits of block information, air by default, compared by value.
package mod.chiselsandbits.item.multistate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.exceptions.SpaceOccupiedException;
import mod.chiselsandbits.api.item.multistate.IMultiStateItemStack;
import mod.chiselsandbits.api.multistate.StateEntrySize;
import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;
import mod.chiselsandbits.api.multistate.mutator.IMutableStateEntryInfo;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.world.phys.Vec3;

public final class MultiStateSnapshot implements IMultiStateSnapshot {
    private static final int SIDE = StateEntrySize.current().getBitsPerBlockSide();
    /** Saved as a palette of materials plus runs of [palette index, length] over the bits in index order. */
    public static final Codec<IMultiStateSnapshot> CODEC = RecordCodecBuilder.<Saved>create(instance -> instance.group(
                    BlockInformation.CODEC.listOf().fieldOf("palette").forGetter(Saved::palette),
                    Codec.INT.listOf().fieldOf("runs").forGetter(Saved::runs))
            .apply(instance, Saved::new))
            .comapFlatMap(Saved::toSnapshot, snapshot -> Saved.of((MultiStateSnapshot) snapshot));
    private final BlockInformation[] bits;

    public MultiStateSnapshot() {
        this.bits = new BlockInformation[SIDE * SIDE * SIDE];
        Arrays.fill(bits, BlockInformation.AIR);
    }

    private MultiStateSnapshot(BlockInformation[] bits) {
        this.bits = bits.clone();
    }


    private record Saved(List<BlockInformation> palette, List<Integer> runs) {
        static Saved of(MultiStateSnapshot snapshot) {
            List<BlockInformation> palette = new ArrayList<>();
            List<Integer> runs = new ArrayList<>();
            for (int start = 0, end; start < snapshot.bits.length; start = end) {
                for (end = start; end < snapshot.bits.length && snapshot.bits[end].equals(snapshot.bits[start]); end++) {
                }
                if (!palette.contains(snapshot.bits[start])) palette.add(snapshot.bits[start]);
                runs.add(palette.indexOf(snapshot.bits[start]));
                runs.add(end - start);
            }
            return new Saved(palette, runs);
        }

        DataResult<IMultiStateSnapshot> toSnapshot() {
            MultiStateSnapshot snapshot = new MultiStateSnapshot();
            int next = 0;
            for (int run = 0; run + 1 < runs.size(); run += 2) {
                int material = runs.get(run);
                int length = runs.get(run + 1);
                if (material < 0 || material >= palette.size() || length < 0 || next + length > snapshot.bits.length) {
                    return DataResult.error(() -> "Bad snapshot run " + material + " x " + length);
                }
                Arrays.fill(snapshot.bits, next, next + length, palette.get(material));
                next += length;
            }
            int filled = next;
            return filled == snapshot.bits.length ? DataResult.success(snapshot) : DataResult.error(() -> "Snapshot has " + filled + " bits");
        }
    }

    private static int index(int x, int y, int z) {
        return (x * SIDE + y) * SIDE + z;
    }

    private static int indexAt(Vec3 point) {
        int x = (int) Math.floor(point.x * SIDE);
        int y = (int) Math.floor(point.y * SIDE);
        int z = (int) Math.floor(point.z * SIDE);
        if (x < 0 || y < 0 || z < 0 || x >= SIDE || y >= SIDE || z >= SIDE) return -1;
        return index(x, y, z);
    }

    @Override
    public IMultiStateSnapshot clone() {
        return new MultiStateSnapshot(bits);
    }

    @Override
    public Stream<IStateEntryInfo> stream() {
        return IntStream.range(0, bits.length).mapToObj(Entry::new);
    }

    @Override
    public Stream<IMutableStateEntryInfo> mutableStream() {
        return IntStream.range(0, bits.length).mapToObj(Entry::new);
    }

    @Override
    public Optional<IStateEntryInfo> getInAreaTarget(Vec3 point) {
        int index = indexAt(point);
        return index < 0 ? Optional.empty() : Optional.of(new Entry(index));
    }

    @Override
    public void setInAreaTarget(BlockInformation information, Vec3 point) throws SpaceOccupiedException {
        int index = indexAt(point);
        if (index < 0) throw new IllegalArgumentException("Point outside the block: " + point);
        if (!bits[index].isAir()) throw new SpaceOccupiedException();
        bits[index] = information;
    }

    @Override
    public void clearInAreaTarget(Vec3 point) {
        int index = indexAt(point);
        if (index >= 0) bits[index] = BlockInformation.AIR;
    }

    @Override
    public IMultiStateItemStack toItemStack() {
        return new SingleBlockMultiStateItemStack(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MultiStateSnapshot snapshot && Arrays.equals(snapshot.bits, bits);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bits);
    }

    private final class Entry implements IMutableStateEntryInfo {
        private final int index;

        private Entry(int index) {
            this.index = index;
        }

        @Override
        public BlockInformation getBlockInformation() {
            return bits[index];
        }

        @Override
        public Vec3 getStartPoint() {
            return new Vec3(index / (SIDE * SIDE), index / SIDE % SIDE, index % SIDE).scale(1.0D / SIDE);
        }

        @Override
        public Vec3 getEndPoint() {
            return getStartPoint().add(1.0D / SIDE, 1.0D / SIDE, 1.0D / SIDE);
        }

        @Override
        public void clear() {
            bits[index] = BlockInformation.AIR;
        }
    }
}
