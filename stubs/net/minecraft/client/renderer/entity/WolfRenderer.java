// Stand-in for the game's WolfRenderer: the wolf model with its body armor layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends LivingEntityRenderer<Wolf, WolfRenderState, WolfModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/wolf/wolf.png");

    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultWolfModel(context.bakeLayer(ModelLayers.WOLF)), 0.5F);
        addLayer(new WolfArmorLayer(this, context.getModelSet(), context.getEquipmentRenderer()));
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public void extractRenderState(Wolf wolf, WolfRenderState state, float partialTick) {
        super.extractRenderState(wolf, state, partialTick);
        state.bodyArmorItem = wolf.getItemBySlot(EquipmentSlot.BODY).copy();
        // Fixed tail angle; the game reads the wolf's own.
        state.tailAngle = 0.62831855F;
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        // One texture for every wolf; the game picks by variant and mood.
        return TEXTURE;
    }
}
