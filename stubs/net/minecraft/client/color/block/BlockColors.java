// Stand-in for the game's BlockColors: tint sources by block (leaves get the default foliage colour, others white).
package net.minecraft.client.color.block;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockColors {
    private static final BlockTintSource WHITE = state -> 0xFFFFFF;
    private final Map<Block, BlockTintSource> sources = Map.of(Blocks.OAK_LEAVES, state -> 0x48B518);

    public BlockTintSource getTintSource(BlockState state, int index) {
        return sources.getOrDefault(state.getBlock(), WHITE);
    }

    public boolean isTinted(BlockState state) {
        return sources.containsKey(state.getBlock());
    }
}
