// Stand-in for the game's UseOnContext: a player using a held item on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    /**
     * The game's constructor takes a BlockHitResult instead, which also holds the exact hit point.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Direction getClickedFace() {
        return face;
    }

    public Level getLevel() {
        return player.level();
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }
}
