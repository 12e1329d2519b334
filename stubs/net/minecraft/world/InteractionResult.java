// Stand-in for the game's InteractionResult: the outcome of a use or interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS,
    FAIL
}
