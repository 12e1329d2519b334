// Stand-in for the game's WolfArmorLayer: worn wolf body armor's asset on its own wolf model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public class WolfArmorLayer extends RenderLayer<WolfRenderState, WolfModel> {
    private final WolfModel model;
    private final EquipmentLayerRenderer equipment;

    public WolfArmorLayer(RenderLayerParent<WolfRenderState, WolfModel> parent, EntityModelSet models, EquipmentLayerRenderer equipment) {
        super(parent);
        // Only the adult wolf model is built in this stub; the game's layer also keeps a baby wolf
        // model for baby wolves.
        this.model = new AdultWolfModel(models.bakeLayer(ModelLayers.WOLF));
        this.equipment = equipment;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, WolfRenderState state, float yRot, float xRot) {
        Equippable equippable = state.bodyArmorItem.get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.slot() != EquipmentSlot.BODY || equippable.assetId().isEmpty()) return;
        model.setupAnim(state);
        // The game's layer also draws crack overlays on damaged wolf armor; this stub draws none.
        equipment.renderLayers(EquipmentClientInfo.LayerType.WOLF_BODY, equippable.assetId().get(), model, poseStack, collector);
    }
}
