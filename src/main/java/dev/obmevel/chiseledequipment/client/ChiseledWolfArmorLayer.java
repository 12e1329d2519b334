/*
 * Renders a wolf's sculpted body armor by reading the ArticulatedDesign component from the armor
 * stack in the render state. When the component is present, each wolf SculpturePart is handed to
 * ArticulatedCellRenderer together with the named bone of the parent WolfModel and a fixed offset.
 * The offsets are in blocks: 0.0625 is one sixteenth and 0.25 is four sixteenths. The head is
 * shifted back along Z, the neck along X, and the body, legs and tail down along Y.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesign;
import dev.obmevel.chiseledequipment.design.SculpturePart;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;

/**
 * Draws a sculpted wolf armor item over each of the eight wolf model parts,
 * offsetting each part's cells from its bone.
 */
final class ChiseledWolfArmorLayer<S extends WolfRenderState> extends RenderLayer<S, WolfModel> {
    private final ItemModelResolver itemModelResolver;

    ChiseledWolfArmorLayer(RenderLayerParent<S, WolfModel> renderer, ItemModelResolver itemModelResolver) {
        super(renderer);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, S state, float yRot, float xRot) {
        // Stacks without the design component, including the empty stack, return null, and then
        // nothing is drawn for this wolf.
        ArticulatedDesign design = state.bodyArmorItem.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        if (design == null) {
            return;
        }
        // The child names passed below must match the part names of the wolf model that the parent
        // renderer holds.
        ModelPart root = getParentModel().root();
        render(design, SculpturePart.WOLF_HEAD, root.getChild("head"), 0.0F, 0.0F, -0.0625F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_NECK, root.getChild("upper_body"), 0.0625F, 0.0F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_BODY, root.getChild("body"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_FRONT_LEFT_LEG, root.getChild("left_front_leg"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_FRONT_RIGHT_LEG, root.getChild("right_front_leg"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_BACK_LEFT_LEG, root.getChild("left_hind_leg"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_BACK_RIGHT_LEG, root.getChild("right_hind_leg"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
        render(design, SculpturePart.WOLF_TAIL, root.getChild("tail"), 0.0F, 0.25F, 0.0F, poseStack, nodeCollector, packedLight, state.outlineColor);
    }

    /**
     * The cell renderer takes an array of bones, and each wolf part follows exactly one, so every
     * call wraps a single bone.
     */
    private void render(
            ArticulatedDesign design,
            SculpturePart part,
            ModelPart bone,
            float xOffset,
            float yOffset,
            float zOffset,
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            int packedLight,
            int outlineColor) {
        ArticulatedCellRenderer.submit(
                design.part(part),
                new ModelPart[] {bone},
                xOffset,
                yOffset,
                zOffset,
                poseStack,
                nodeCollector,
                itemModelResolver,
                packedLight,
                outlineColor);
    }
}
