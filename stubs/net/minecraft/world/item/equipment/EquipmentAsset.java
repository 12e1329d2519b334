// Stand-in for the game's EquipmentAsset: only named through its keys here.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
