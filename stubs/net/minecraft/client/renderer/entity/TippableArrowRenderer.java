// Stand-in for the game's TippableArrowRenderer: the vanilla arrow model along the arrow's heading.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.TippableArrowRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.arrow.Arrow;

public class TippableArrowRenderer extends EntityRenderer<Arrow, TippableArrowRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/projectiles/arrow.png");

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
    }

    @Override
    public TippableArrowRenderState createRenderState() {
        return new TippableArrowRenderState();
    }

    @Override
    public void extractRenderState(Arrow arrow, TippableArrowRenderState state, float partialTick) {
        super.extractRenderState(arrow, state, partialTick);
        // Reads the current angles with no interpolation over partialTick, and no shake or potion
        // tint, unlike the game.
        state.yRot = arrow.getYRot();
        state.xRot = arrow.getXRot();
    }

    @Override
    public void submit(TippableArrowRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        collector.submit("arrow", TEXTURE, poseStack);
        poseStack.popPose();
    }
}
