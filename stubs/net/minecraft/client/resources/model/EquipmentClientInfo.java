// Stand-in for the game's EquipmentClientInfo: only its layer types are named here.
package net.minecraft.client.resources.model;

import java.util.Locale;

public final class EquipmentClientInfo {
    public enum LayerType {
        HUMANOID,
        HUMANOID_LEGGINGS,
        WOLF_BODY,
        HORSE_BODY,
        HORSE_SADDLE;

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
