// Stand-in for the chisel mod's BlockInformation: the material of one bit.
package mod.chiselsandbits.api.blockinformation;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record BlockInformation(BlockState blockState) {
    public static final BlockInformation AIR = new BlockInformation(Blocks.AIR.defaultBlockState());
    /**
     * Stores only the block id and decodes its default state; the mod's codec keeps the full block
     * state.
     */
    public static final Codec<BlockInformation> CODEC = Codec.STRING.comapFlatMap(id -> {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        return block == null ? DataResult.error(() -> "Unknown block " + id) : DataResult.success(new BlockInformation(block.defaultBlockState()));
    }, information -> BuiltInRegistries.BLOCK.getKey(information.blockState.getBlock()).toString());

    public boolean isAir() {
        return blockState.isAir();
    }
}
