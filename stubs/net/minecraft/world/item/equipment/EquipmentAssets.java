// Stand-in for the game's EquipmentAssets: the asset registry key and the vanilla assets used here.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class EquipmentAssets {
    public static final ResourceKey<? extends Registry<EquipmentAsset>> ROOT_ID =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset"));
    /**
     * Only three assets are named here; the game defines many more, one for each armour material
     * among them.
     */
    public static final ResourceKey<EquipmentAsset> IRON = key("iron");
    public static final ResourceKey<EquipmentAsset> ARMADILLO_SCUTE = key("armadillo_scute");
    public static final ResourceKey<EquipmentAsset> SADDLE = key("saddle");

    private static ResourceKey<EquipmentAsset> key(String name) {
        return ResourceKey.create(ROOT_ID, Identifier.withDefaultNamespace(name));
    }
}
