// Stand-in for the game's ItemLike: anything that names an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
