/*
 * Replaces the tipped-arrow renderer so an arrow carrying a sculpted stack is drawn as that item's
 * model. extractRenderState runs before submit, picks the stack, and leaves the flag and resolved
 * item in a ChiseledArrowRenderState. Submit then draws that item along the arrow's yaw and pitch,
 * or defers to vanilla.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.state.TippableArrowRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemDisplayContext;

final class ChiseledArrowRenderer extends TippableArrowRenderer {
    private final ItemModelResolver itemModelResolver;

    ChiseledArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ChiseledArrowRenderState createRenderState() {
        return new ChiseledArrowRenderState();
    }

    @Override
    public void extractRenderState(Arrow entity, TippableArrowRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The cast relies on the state having come from createRenderState.
        var chiseledState = (ChiseledArrowRenderState) state;
        // A design recorded on the client for this entity id wins; otherwise the arrow's pickup
        // stack is tried.
        var arrow = ClientEntityDesigns.get(entity.getId());
        if (!ChiseledEquipment.isSculpted(arrow)) {
            arrow = entity.getPickupItemStackOrigin();
        }
        chiseledState.sculpted = ChiseledEquipment.isSculpted(arrow);
        // Clearing first leaves no earlier item in the state when this arrow is not sculpted.
        chiseledState.item.clear();
        if (chiseledState.sculpted) {
            itemModelResolver.updateForNonLiving(chiseledState.item, arrow, ItemDisplayContext.NONE, entity);
        }
    }

    @Override
    public void submit(TippableArrowRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraState) {
        if (state instanceof ChiseledArrowRenderState chiseledState && chiseledState.sculpted) {
            poseStack.pushPose();
            // Yaw less 90 degrees, then pitch about Z, turns the item to the arrow's heading, so
            // an arrow with yRot 90 gets no yaw turn. The 0.65 scale shrinks the model to about
            // two thirds.
            poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
            poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
            poseStack.scale(0.65F, 0.65F, 0.65F);
            chiseledState.item.submit(
                    poseStack,
                    nodeCollector,
                    state.lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    state.outlineColor
            );
            poseStack.popPose();
            // Returning skips the vanilla arrow, so only the item is drawn.
            return;
        }
        super.submit(state, poseStack, nodeCollector, cameraState);
    }
}
