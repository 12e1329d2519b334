/*
 * Draws a wind charge as a spinning, shrunken sculpted item when a sculpted design has been
 * received for its entity id, and as the vanilla wind charge otherwise. Unlike the trident, the
 * design comes only from ClientEntityDesigns, never from the entity itself. extractRenderState
 * fills the ChiseledWindChargeRenderState, and submit decides between the two drawings from that
 * state alone.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

final class ChiseledWindChargeRenderer extends WindChargeRenderer {
    private final ItemModelResolver itemModelResolver;

    ChiseledWindChargeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ChiseledWindChargeRenderState createRenderState() {
        return new ChiseledWindChargeRenderState();
    }

    @Override
    public void extractRenderState(AbstractWindCharge windCharge, EntityRenderState state, float partialTick) {
        super.extractRenderState(windCharge, state, partialTick);
        ChiseledWindChargeRenderState chiseled = (ChiseledWindChargeRenderState) state;
        // An id with no stored design returns the empty stack, which isSculpted rejects, so such
        // charges draw as vanilla.
        ItemStack design = ClientEntityDesigns.get(windCharge.getId());
        chiseled.sculpted = ChiseledEquipment.isSculpted(design);
        // The item is cleared on every extraction so a reused state does not keep a previous
        // frame's model.
        chiseled.item.clear();
        if (chiseled.sculpted) {
            itemModelResolver.updateForNonLiving(chiseled.item, design, ItemDisplayContext.NONE, windCharge);
        }
    }

    @Override
    public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraState) {
        // Other state types and unsculpted charges fall through to the vanilla drawing.
        if (!(state instanceof ChiseledWindChargeRenderState chiseled) || !chiseled.sculpted) {
            super.submit(state, poseStack, nodeCollector, cameraState);
            return;
        }
        poseStack.pushPose();
        // The spin grows with age at 18 degrees per tick about Y and 11 per tick about X. At
        // ageInTicks 10 that is 180 and 110 degrees. The item is then drawn at three quarters of
        // its size.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.ageInTicks * 18.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(state.ageInTicks * 11.0F));
        poseStack.scale(0.75F, 0.75F, 0.75F);
        chiseled.item.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
