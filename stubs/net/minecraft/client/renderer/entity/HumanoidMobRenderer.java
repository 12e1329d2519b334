// Stand-in for the game's HumanoidMobRenderer: a humanoid mob (and, here, the player and mannequin skins) with vanilla armor.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidMobRenderer<T extends LivingEntity> extends LivingEntityRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    private final Identifier texture;

    public HumanoidMobRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, Identifier texture) {
        super(context, new HumanoidModel<>(context.bakeLayer(layer)), 0.5F);
        this.texture = texture;
        addLayer(new HumanoidArmorLayer<>(this, ArmorModelSet.bake(ModelLayers.PLAYER_ARMOR, context.getModelSet(), HumanoidModel::new),
                context.getEquipmentRenderer()));
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public void extractRenderState(T entity, HumanoidRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        extractHumanoidRenderState(entity, state, partialTick, null);
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        return texture;
    }

    /**
     * Copies only the four armor stacks and ignores the resolver, unlike the game's version, which
     * also fills poses, held items and more.
     */
    public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state, float partialTick, ItemModelResolver itemModelResolver) {
        state.headEquipment = entity.getItemBySlot(EquipmentSlot.HEAD).copy();
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST).copy();
        state.legsEquipment = entity.getItemBySlot(EquipmentSlot.LEGS).copy();
        state.feetEquipment = entity.getItemBySlot(EquipmentSlot.FEET).copy();
    }
}
