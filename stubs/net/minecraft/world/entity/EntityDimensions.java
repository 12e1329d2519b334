// Stand-in for the game's EntityDimensions: an entity's width and height.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height);
    }
}
