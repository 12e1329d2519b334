/*
 * Renders the horse sculpting stand as a motionless horse model with an oak-planks texture. It
 * adds layers for the stand's body armor and saddle equipment. extractRenderState copies the
 * stand's equipment and pose into the state, then zeroes every animation, age and rotation value.
 * As a result the model always shows its rest posture, upright or upside down as the pose says,
 * whatever the entity does.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import net.minecraft.client.model.animal.equine.EquineSaddleModel;
import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.SimpleEquipmentLayer;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;

final class HorseSculptingStandRenderer extends LivingEntityRenderer<SculptingStandEntity, HorseSculptingStandRenderState, HorseModel> {
    private static final Identifier OAK_TEXTURE = Identifier.withDefaultNamespace("textures/block/oak_planks.png");

    HorseSculptingStandRenderer(EntityRendererProvider.Context context) {
        // The last argument, 0.75, sets the shadow radius.
        super(context, new HorseModel(context.bakeLayer(ModelLayers.HORSE)), 0.75F);
        // The body-armor layer is added first and the saddle layer second. Both read their stack
        // from the render state fields set in extractRenderState.
        addLayer(new SimpleEquipmentLayer<>(
                this,
                context.getEquipmentRenderer(),
                EquipmentClientInfo.LayerType.HORSE_BODY,
                state -> state.bodyArmorItem,
                new HorseModel(context.bakeLayer(ModelLayers.HORSE_ARMOR)),
                null,
                2));
        addLayer(new SimpleEquipmentLayer<>(
                this,
                context.getEquipmentRenderer(),
                EquipmentClientInfo.LayerType.HORSE_SADDLE,
                state -> state.saddle,
                new EquineSaddleModel(context.bakeLayer(ModelLayers.HORSE_SADDLE)),
                null,
                2));
    }

    @Override
    public HorseSculptingStandRenderState createRenderState() {
        return new HorseSculptingStandRenderState();
    }

    @Override
    public void extractRenderState(SculptingStandEntity stand, HorseSculptingStandRenderState state, float partialTick) {
        super.extractRenderState(stand, state, partialTick);
        // Copies are stored so the render state does not share the stand's live stacks.
        state.bodyArmorItem = stand.getBodyEquipment().copy();
        state.saddle = stand.getSaddleEquipment().copy();
        // Walk, tail, eat, stand and feed animations are all forced to zero so the horse model
        // stays in its rest posture.
        state.walkAnimationPos = 0.0F;
        state.walkAnimationSpeed = 0.0F;
        state.animateTail = false;
        state.eatAnimation = 0.0F;
        state.standAnimation = 0.0F;
        state.feedingAnimation = 0.0F;
        state.sculptingPose = stand.sculptingPose();
        // Only the pose decides whether the model is flipped.
        state.isUpsideDown = state.sculptingPose.isUpsideDown();
        // Age, body yaw, head yaw and pitch are zeroed so the stand faces the same way every
        // frame. With hasRedOverlay cleared, the hurt tint is never shown.
        state.ageInTicks = 0.0F;
        state.bodyRot = 0.0F;
        state.yRot = 0.0F;
        state.xRot = 0.0F;
        state.hasRedOverlay = false;
    }

    @Override
    public Identifier getTextureLocation(HorseSculptingStandRenderState state) {
        // Every stand uses the same texture, whatever its state.
        return OAK_TEXTURE;
    }
}
