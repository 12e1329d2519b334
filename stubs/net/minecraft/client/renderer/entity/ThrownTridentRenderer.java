// Stand-in for the game's ThrownTridentRenderer: the vanilla trident model along the trident's heading.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;

public class ThrownTridentRenderer extends EntityRenderer<ThrownTrident, ThrownTridentRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/trident.png");

    public ThrownTridentRenderer(EntityRendererProvider.Context context) {
    }

    @Override
    public ThrownTridentRenderState createRenderState() {
        return new ThrownTridentRenderState();
    }

    @Override
    public void extractRenderState(ThrownTrident trident, ThrownTridentRenderState state, float partialTick) {
        super.extractRenderState(trident, state, partialTick);
        // Reads the current angles, unlike the game, which interpolates them over partialTick.
        state.yRot = trident.getYRot();
        state.xRot = trident.getXRot();
    }

    @Override
    public void submit(ThrownTridentRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot + 90.0F));
        collector.submit("trident", TEXTURE, poseStack);
        poseStack.popPose();
    }
}
