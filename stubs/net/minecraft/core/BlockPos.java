// Stand-in for the game's BlockPos: an integer block position with value equality.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's BlockPos, this is not a Vec3i and has no mutable subclass.
 */
public final class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Encodes as a list of three ints; the game's codec uses an int stream, which NBT stores as an
     * int array.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3 ? DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error(() -> "Block position needs 3 numbers: " + list),
            pos -> List.of(pos.x, pos.y, pos.z));
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(Vec3 point) {
        return new BlockPos((int) Math.floor(point.x), (int) Math.floor(point.y), (int) Math.floor(point.z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }

    public Vec3 getBottomCenter() {
        return new Vec3(x + 0.5D, y, z + 0.5D);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints as BlockPos{1, 2, 3}, while the game prints x=, y= and z= labels.
        return "BlockPos{" + x + ", " + y + ", " + z + "}";
    }
}
