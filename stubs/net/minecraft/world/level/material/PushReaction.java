// Stand-in for the game's PushReaction: how pistons treat an entity.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    BLOCK
}
