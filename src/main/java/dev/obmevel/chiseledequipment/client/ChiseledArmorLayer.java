/*
 * Render layer that draws sculpted equipment over a humanoid model for the head, chest, legs and
 * feet slots. A slot whose stack carries the articulated design component is split by
 * SculpturePart, and each piece is drawn through ArticulatedCellRenderer on its own model part so
 * it follows that limb. Any other stack is drawn whole as its item model, scaled onto one part or
 * both legs, and only if ChiseledEquipment.isSculpted accepts it. Offsets apply after
 * ModelPart.translateAndRotate, where one unit is a block, 0.0625 is a pixel and negative Y is up.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.SculpturePart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

final class ChiseledArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    /**
     * Shared by both draw paths to turn a stack into a render state each frame.
     */
    private final ItemModelResolver itemModelResolver;

    ChiseledArmorLayer(RenderLayerParent<S, M> parent, ItemModelResolver itemModelResolver) {
        super(parent);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            int light,
            S state,
            float netHeadYaw,
            float headPitch
    ) {
        var model = getParentModel();
        // The head tries the articulated path first; a false result means the stack lacks the
        // component, so the whole-item path is used instead. The offset -0.25 moves 4 pixels up
        // from the head pivot, to the middle of the 8-pixel head.
        if (!renderHumanPart(
                state.headEquipment,
                SculpturePart.HUMAN_HEAD,
                model.head,
                0.0F,
                -0.25F,
                0.0F,
                poseStack,
                nodeCollector,
                light,
                state.outlineColor
        )) {
            // A scale of 0.625 maps one block unit to 10 pixels on every axis, 2 more than the
            // head's 8-pixel cube.
            renderAttached(
                    state.headEquipment,
                    model.head,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    -0.25F,
                    0.0F,
                    0.625F,
                    0.625F,
                    0.625F
            );
        }
        // The other slots test the component directly rather than use renderHumanPart's result,
        // since each needs several parts drawn.
        if (state.chestEquipment.get(ChiseledEquipment.ARTICULATED_DESIGN.get()) == null) {
            // For a whole-item chest, y 0.375 is 6 pixels down, the middle of the 12-pixel torso,
            // and the scale makes the item 10 by 12 by 6 pixels.
            renderAttached(
                    state.chestEquipment,
                    model.body,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    0.375F,
                    0.0F,
                    0.625F,
                    0.75F,
                    0.375F
            );
        } else {
            // An articulated chestplate spreads over the body and both arms, each piece using the
            // same 6-pixel offset on its own part.
            renderHumanPart(
                    state.chestEquipment,
                    SculpturePart.HUMAN_BODY,
                    model.body,
                    0.0F,
                    0.375F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
            renderHumanPart(
                    state.chestEquipment,
                    SculpturePart.HUMAN_LEFT_ARM,
                    model.leftArm,
                    0.0F,
                    0.375F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
            renderHumanPart(
                    state.chestEquipment,
                    SculpturePart.HUMAN_RIGHT_ARM,
                    model.rightArm,
                    0.0F,
                    0.375F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
        }
        if (state.legsEquipment.get(ChiseledEquipment.ARTICULATED_DESIGN.get()) == null) {
            // Whole-item leggings draw the same stack once per leg, at 5 by 12 by 5 pixels,
            // centred 6 pixels below each hip pivot.
            renderAttached(
                    state.legsEquipment,
                    model.leftLeg,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    0.375F,
                    0.0F,
                    0.3125F,
                    0.75F,
                    0.3125F
            );
            renderAttached(
                    state.legsEquipment,
                    model.rightLeg,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    0.375F,
                    0.0F,
                    0.3125F,
                    0.75F,
                    0.3125F
            );
        } else {
            // The waist piece rides the torso, not a leg, at y 0.6875, which is 11 pixels down,
            // near the torso's lower edge.
            renderHumanPart(
                    state.legsEquipment,
                    SculpturePart.HUMAN_WAIST,
                    model.body,
                    0.0F,
                    0.6875F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
            // Leg pieces use the same 6-pixel offset as whole-item leggings.
            renderHumanPart(
                    state.legsEquipment,
                    SculpturePart.HUMAN_LEFT_LEG,
                    model.leftLeg,
                    0.0F,
                    0.375F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
            renderHumanPart(
                    state.legsEquipment,
                    SculpturePart.HUMAN_RIGHT_LEG,
                    model.rightLeg,
                    0.0F,
                    0.375F,
                    0.0F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
        }
        if (state.feetEquipment.get(ChiseledEquipment.ARTICULATED_DESIGN.get()) == null) {
            // Boots sit 10 pixels down each leg and half a pixel toward negative z; the scale
            // gives 5.5 by 4 by 7 pixels.
            renderAttached(
                    state.feetEquipment,
                    model.leftLeg,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    0.625F,
                    -0.03125F,
                    0.34375F,
                    0.25F,
                    0.4375F
            );
            renderAttached(
                    state.feetEquipment,
                    model.rightLeg,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor,
                    0.0F,
                    0.625F,
                    -0.03125F,
                    0.34375F,
                    0.25F,
                    0.4375F
            );
        } else {
            // Articulated feet reuse the boot offsets, so both paths place the feet alike.
            renderHumanPart(
                    state.feetEquipment,
                    SculpturePart.HUMAN_LEFT_FOOT,
                    model.leftLeg,
                    0.0F,
                    0.625F,
                    -0.03125F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
            renderHumanPart(
                    state.feetEquipment,
                    SculpturePart.HUMAN_RIGHT_FOOT,
                    model.rightLeg,
                    0.0F,
                    0.625F,
                    -0.03125F,
                    poseStack,
                    nodeCollector,
                    light,
                    state.outlineColor
            );
        }
    }

    /**
     * Returns whether the stack had an articulated design at all, not whether anything was drawn.
     * A design whose requested piece is empty still returns true and draws nothing.
     */
    private boolean renderHumanPart(
            ItemStack stack,
            SculpturePart part,
            ModelPart modelPart,
            float x,
            float y,
            float z,
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            int light,
            int outlineColor
    ) {
        var design = stack.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        if (design == null) return false;
        // A one-element chain, so the cells move only with this model part.
        ArticulatedCellRenderer.submit(
                design.part(part),
                new ModelPart[]{modelPart},
                x,
                y,
                z,
                poseStack,
                nodeCollector,
                itemModelResolver,
                light,
                outlineColor
        );
        return true;
    }

    /**
     * Draws the stack's own item model under the part's transform, moved by the offset and then
     * scaled. Translating before scaling keeps the offset in block units rather than shrinking it.
     */
    private void renderAttached(
            ItemStack stack,
            ModelPart part,
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            int light,
            int outlineColor,
            float x,
            float y,
            float z,
            float scaleX,
            float scaleY,
            float scaleZ
    ) {
        // Stacks that are not sculpted draw nothing here.
        if (!ChiseledEquipment.isSculpted(stack)) return;
        // A new render state per call, since each slot resolves a different stack.
        var itemState = new ItemStackRenderState();
        itemModelResolver.updateForTopItem(
                itemState,
                stack,
                ItemDisplayContext.NONE,
                Minecraft.getInstance().level,
                null,
                0
        );
        // The push/pop pair keeps this part's transform from leaking into the next slot.
        poseStack.pushPose();
        part.translateAndRotate(poseStack);
        poseStack.translate(x, y, z);
        poseStack.scale(scaleX, scaleY, scaleZ);
        itemState.submit(poseStack, nodeCollector, light, OverlayTexture.NO_OVERLAY, outlineColor);
        poseStack.popPose();
    }
}
