/*
 * Draws a thrown trident as its sculpted item whenever a sculpted stack is found, and as the
 * vanilla trident otherwise. createRenderState supplies the ChiseledTridentRenderState that
 * extractRenderState fills. submit reads only that state, so the flag and the item model must be
 * set together during extraction.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownTridentRenderer;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

final class ChiseledTridentRenderer extends ThrownTridentRenderer {
    private final ItemModelResolver itemModelResolver;

    ChiseledTridentRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ChiseledTridentRenderState createRenderState() {
        return new ChiseledTridentRenderState();
    }

    @Override
    public void extractRenderState(ThrownTrident trident, ThrownTridentRenderState state, float partialTick) {
        super.extractRenderState(trident, state, partialTick);
        ChiseledTridentRenderState chiseled = (ChiseledTridentRenderState) state;
        // The trident's own weapon stack wins. A design sent for this entity id is used only when
        // the weapon is not sculpted, and an id with no entry yields the empty stack, which leaves
        // sculpted false.
        ItemStack stack = trident.getWeaponItem();
        if (!ChiseledEquipment.isSculpted(stack)) {
            stack = ClientEntityDesigns.get(trident.getId());
        }
        chiseled.sculpted = ChiseledEquipment.isSculpted(stack);
        // Render states can be reused between frames, so the item is cleared first. Otherwise a
        // trident that stopped being sculpted could keep an old model.
        chiseled.item.clear();
        if (chiseled.sculpted) {
            itemModelResolver.updateForNonLiving(chiseled.item, stack, ItemDisplayContext.NONE, trident);
        }
    }

    @Override
    public void submit(ThrownTridentRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraState) {
        // Any other state type, or an unsculpted trident, takes the vanilla path unchanged.
        if (!(state instanceof ChiseledTridentRenderState chiseled) || !chiseled.sculpted) {
            super.submit(state, poseStack, nodeCollector, cameraState);
            return;
        }
        poseStack.pushPose();
        // The yaw is shifted by -90 degrees and the pitch by +90 degrees to lay the item along the
        // flight direction. For example, yRot 90 and xRot 0 give a 0 degree Y turn and a 90 degree
        // Z turn.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot + 90.0F));
        chiseled.item.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
