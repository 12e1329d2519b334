// Stand-in for the game's PlayerModelType: the player skin shapes.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    WIDE,
    SLIM
}
