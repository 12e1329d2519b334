// Stand-in for the game's BlockTintSource: the colour a tinted block is drawn with.
package net.minecraft.client.color.block;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockTintSource {
    int color(BlockState state);

    default int colorInWorld(BlockState state, ClientLevel level, BlockPos pos) {
        return color(state);
    }
}
