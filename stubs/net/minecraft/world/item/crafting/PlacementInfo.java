// Stand-in for the game's PlacementInfo: only the not-placeable marker is used here.
package net.minecraft.world.item.crafting;

public final class PlacementInfo {
    public static final PlacementInfo NOT_PLACEABLE = new PlacementInfo();
}
