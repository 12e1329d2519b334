/*
 * Renders a sculpting stand as a motionless, player-shaped figure with an oak plank texture. The
 * constructor bakes the player model and adds the vanilla armor layer followed by the chiseled
 * armor layer. Each frame, extractRenderState first runs the normal living-entity and humanoid
 * extraction. It then copies the four armor slots and the sculpting pose, and overwrites every
 * motion-derived field so the figure never animates.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

final class HumanSculptingStandRenderer
        extends LivingEntityRenderer<SculptingStandEntity, HumanSculptingStandRenderState, SculptingHumanModel> {
    private static final Identifier OAK_TEXTURE = Identifier.withDefaultNamespace(
            "textures/block/oak_planks.png");

    private final ItemModelResolver itemModelResolver;

    HumanSculptingStandRenderer(EntityRendererProvider.Context context) {
        // Uses the stock player geometry, with a shadow radius of 0.5 blocks.
        super(
                context,
                new SculptingHumanModel(context.bakeLayer(ModelLayers.PLAYER)),
                0.5f
        );
        this.itemModelResolver = context.getItemModelResolver();
        // Armor geometry is baked from the player armor layer through the SculptingHumanModel
        // constructor, so the armor models have the same type the armor layer expects.
        ArmorModelSet<SculptingHumanModel> armorModels = ArmorModelSet.bake(
                ModelLayers.PLAYER_ARMOR,
                context.getModelSet(),
                SculptingHumanModel::new
        );
        // The vanilla armor layer is added before the chiseled layer, so both kinds of worn
        // equipment are drawn on the same figure.
        addLayer(new HumanoidArmorLayer<>(this, armorModels, context.getEquipmentRenderer()));
        addLayer(new ChiseledArmorLayer<>(this, this.itemModelResolver));
    }

    @Override
    public HumanSculptingStandRenderState createRenderState() {
        return new HumanSculptingStandRenderState();
    }

    @Override
    public void extractRenderState(SculptingStandEntity entity, HumanSculptingStandRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        HumanoidMobRenderer.extractHumanoidRenderState(
                entity,
                state,
                partialTicks,
                this.itemModelResolver
        );

        // Copies are stored so the extracted state does not share stacks with the entity's slots.
        state.headEquipment = entity.getItemBySlot(EquipmentSlot.HEAD).copy();
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST).copy();
        state.legsEquipment = entity.getItemBySlot(EquipmentSlot.LEGS).copy();
        state.feetEquipment = entity.getItemBySlot(EquipmentSlot.FEET).copy();
        state.sculptingPose = entity.sculptingPose();
        // Derived from the pose, so a handstand pose makes the renderer flip the whole model.
        state.isUpsideDown = state.sculptingPose.isUpsideDown();
        // Clears what the earlier extraction calls computed from the entity's movement. Without
        // this the stand would show arm swing, a walk cycle, head turning, crouching or the red
        // hurt tint.
        state.ageInTicks = 0.0f;
        state.attackTime = 0.0f;
        state.bodyRot = 0.0f;
        state.yRot = 0.0f;
        state.xRot = 0.0f;
        state.hasRedOverlay = false;
        state.walkAnimationPos = 0.0f;
        state.walkAnimationSpeed = 0.0f;
        state.isCrouching = false;
        state.isFallFlying = false;
        state.isVisuallySwimming = false;
        state.isPassenger = false;
    }

    @Override
    public Identifier getTextureLocation(HumanSculptingStandRenderState state) {
        return OAK_TEXTURE;
    }
}
