// Stand-in for the game's EquipmentLayerRenderer: submits a worn model with its equipment asset's texture for a layer type.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.EquipmentAsset;

public class EquipmentLayerRenderer {
    /** A mod asset (assets/<ns>/equipment/<path>.json) is drawn only for the layer types it lists; vanilla assets have them all. */
    public void renderLayers(EquipmentClientInfo.LayerType layer, ResourceKey<EquipmentAsset> asset, Object model, PoseStack poseStack, SubmitNodeCollector collector) {
        Identifier id = asset.location();
        String definition = Minecraft.readAsset("assets/" + id.namespace() + "/equipment/" + id.path() + ".json");
        if (definition != null && !definition.contains("\"" + layer.getSerializedName() + "\"")) return;
        collector.submit(model, Identifier.fromNamespaceAndPath(id.namespace(),
                "textures/entity/equipment/" + layer.getSerializedName() + "/" + id.path() + ".png"), poseStack);
    }
}
