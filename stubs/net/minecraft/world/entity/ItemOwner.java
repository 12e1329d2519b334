// Stand-in for the game's ItemOwner: whoever holds a rendered item.
package net.minecraft.world.entity;

public interface ItemOwner {
}
