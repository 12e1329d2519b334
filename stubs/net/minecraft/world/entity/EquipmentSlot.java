// Stand-in for the game's EquipmentSlot.
package net.minecraft.world.entity;

import java.util.Locale;

/**
 * Slots here carry no type or index, unlike the game's EquipmentSlot.
 */
public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD,
    BODY,
    SADDLE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
