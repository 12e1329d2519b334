// Stand-in for the game's SimpleEquipmentLayer: one equipment stack's asset on its own model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public class SimpleEquipmentLayer<S extends LivingEntityRenderState, RM extends EntityModel<? super S>, EM extends EntityModel<? super S>>
        extends RenderLayer<S, RM> {
    private final EquipmentLayerRenderer equipment;
    private final EquipmentClientInfo.LayerType layer;
    private final Function<S, ItemStack> itemGetter;
    private final EM adultModel;

    /**
     * The babyModel and order arguments are ignored in this stub; the game's layer keeps the baby
     * model and uses it for baby entities.
     */
    public SimpleEquipmentLayer(RenderLayerParent<S, RM> parent, EquipmentLayerRenderer equipment, EquipmentClientInfo.LayerType layer,
            Function<S, ItemStack> itemGetter, EM adultModel, EM babyModel, int order) {
        super(parent);
        this.equipment = equipment;
        this.layer = layer;
        this.itemGetter = itemGetter;
        this.adultModel = adultModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        Equippable equippable = itemGetter.apply(state).get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.assetId().isEmpty()) return;
        // Always the adult model here, unlike the game, which picks the baby model when the state
        // is a baby.
        adultModel.setupAnim(state);
        equipment.renderLayers(layer, equippable.assetId().get(), adultModel, poseStack, collector);
    }
}
