/*
 * Renders a sculpting stand as a motionless adult wolf with an oak plank texture. The constructor
 * adds the vanilla wolf armor layer followed by the chiseled wolf armor layer. extractRenderState
 * runs the normal living-entity extraction, then copies the body equipment and the pose's
 * upside-down flag. It then pins every animation field to a fixed value.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;

final class WolfSculptingStandRenderer extends LivingEntityRenderer<SculptingStandEntity, WolfRenderState, WolfModel> {
    private static final Identifier OAK_TEXTURE = Identifier.withDefaultNamespace(
            "textures/block/oak_planks.png");

    WolfSculptingStandRenderer(EntityRendererProvider.Context context) {
        // Uses the stock adult wolf geometry, with a shadow radius of 0.45 blocks.
        super(context, new AdultWolfModel(context.bakeLayer(ModelLayers.WOLF)), 0.45f);
        addLayer(new WolfArmorLayer(this, context.getModelSet(), context.getEquipmentRenderer()));
        addLayer(new ChiseledWolfArmorLayer<>(this, context.getItemModelResolver()));
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public void extractRenderState(SculptingStandEntity entity, WolfRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Both armor layers read this copied stack rather than the entity's own.
        state.bodyArmorItem = entity.getBodyEquipment().copy();
        state.walkAnimationPos = 0.0f;
        state.walkAnimationSpeed = 0.0f;
        state.isSitting = false;
        // Fixed values keep the tail at one angle and stop the fur from being darkened as if wet,
        // regardless of the entity's real state.
        state.tailAngle = 0.45f;
        state.wetShade = 1.0f;
        state.headRollAngle = 0.0f;
        state.shakeAnim = 0.0f;
        // Only the pose decides whether the wolf is drawn upside down.
        state.isUpsideDown = entity.sculptingPose().isUpsideDown();
        // Clears what the base extraction derived from the entity's movement. Without this,
        // age-driven animation, body and head turning, or the hurt tint would show.
        state.ageInTicks = 0.0f;
        state.bodyRot = 0.0f;
        state.yRot = 0.0f;
        state.xRot = 0.0f;
        state.hasRedOverlay = false;
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        return OAK_TEXTURE;
    }
}
