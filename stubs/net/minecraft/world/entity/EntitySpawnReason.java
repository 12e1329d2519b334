// Stand-in for the game's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    LOAD,
    SPAWN_ITEM_USE
}
