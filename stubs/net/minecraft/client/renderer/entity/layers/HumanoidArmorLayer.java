// Stand-in for the game's HumanoidArmorLayer: each worn armor piece's equipment asset on the armor model for its slot.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>> extends RenderLayer<S, M> {
    private final ArmorModelSet<A> models;
    private final EquipmentLayerRenderer equipment;

    public HumanoidArmorLayer(RenderLayerParent<S, M> parent, ArmorModelSet<A> models, EquipmentLayerRenderer equipment) {
        super(parent);
        this.models = models;
        this.equipment = equipment;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        render(state.chestEquipment, EquipmentSlot.CHEST, state, poseStack, collector);
        render(state.legsEquipment, EquipmentSlot.LEGS, state, poseStack, collector);
        render(state.feetEquipment, EquipmentSlot.FEET, state, poseStack, collector);
        render(state.headEquipment, EquipmentSlot.HEAD, state, poseStack, collector);
    }

    private void render(ItemStack stack, EquipmentSlot slot, S state, PoseStack poseStack, SubmitNodeCollector collector) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.slot() != slot || equippable.assetId().isEmpty()) return;
        A model = models.get(slot);
        // Unlike the game, no model parts are hidden for the slot, so the whole armor model is
        // posed and submitted for each piece.
        model.setupAnim(state);
        equipment.renderLayers(slot == EquipmentSlot.LEGS ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS : EquipmentClientInfo.LayerType.HUMANOID,
                equippable.assetId().get(), model, poseStack, collector);
    }
}
