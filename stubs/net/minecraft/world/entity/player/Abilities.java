// Stand-in for the game's Abilities: whether the player builds in creative mode.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
