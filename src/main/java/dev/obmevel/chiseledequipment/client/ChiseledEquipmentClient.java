/*
 * Sets up the mod's client side by registering listeners on two buses. Registration events go to
 * the mod bus: entity and block-entity renderers, armor layers, the sculpted item model codec, the
 * item-particle provider and the entity design payload handler. Tooltip, entity-leave and
 * level-render-state events go to the game bus. Design payloads fill ClientEntityDesigns under
 * each entity's id, the renderers read those entries, and onEntityLeave removes an entry once its
 * entity leaves a client level.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.network.EntityDesignPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Entry point for the client-only half of the mod. The {@link Dist#CLIENT} tag keeps
 * this class (and every renderer it leads to) off the dedicated server.
 */
@Mod(value = "chiseled_equipment", dist = Dist.CLIENT)
public final class ChiseledEquipmentClient {
    /**
     * A single SculptingPlacementPreview instance is created here and kept by its method
     * reference, so any state it holds lasts across frames.
     */
    public ChiseledEquipmentClient(IEventBus modBus) {
        NeoForge.EVENT_BUS.addListener(this::onTooltip);
        NeoForge.EVENT_BUS.addListener(this::onEntityLeave);
        SculptingPlacementPreview placementPreview = new SculptingPlacementPreview();
        NeoForge.EVENT_BUS.addListener(placementPreview::onExtractLevelRenderState);
        modBus.addListener(this::onRegisterRenderers);
        modBus.addListener(this::onAddLayers);
        modBus.addListener(this::onRegisterItemModels);
        modBus.addListener(this::onRegisterParticleProviders);
        modBus.addListener(this::onRegisterClientPayloadHandlers);
    }

    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // These replace the renderers for the vanilla trident, arrow, wind charge and end crystal
        // types, so every entity of those types is drawn through the chiseled renderer classes.
        event.registerEntityRenderer(EntityType.TRIDENT, ChiseledTridentRenderer::new);
        event.registerEntityRenderer(EntityType.ARROW, ChiseledArrowRenderer::new);
        event.registerEntityRenderer(EntityType.WIND_CHARGE, ChiseledWindChargeRenderer::new);
        event.registerEntityRenderer(EntityType.END_CRYSTAL, ChiseledEndCrystalRenderer::new);
        event.registerEntityRenderer(ChiseledEquipment.HUMAN_SCULPTING_STAND_ENTITY.get(), HumanSculptingStandRenderer::new);
        event.registerEntityRenderer(ChiseledEquipment.HORSE_SCULPTING_STAND_ENTITY.get(), HorseSculptingStandRenderer::new);
        event.registerEntityRenderer(ChiseledEquipment.WOLF_SCULPTING_STAND_ENTITY.get(), WolfSculptingStandRenderer::new);
        event.registerBlockEntityRenderer(ChiseledEquipment.SCULPTED_CAKE_BLOCK_ENTITY.get(), SculptedCakeRenderer::new);
    }

    private void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpecial(ParticleTypes.ITEM, new SculptedBreakingItemParticleProvider());
    }

    private void onRegisterItemModels(RegisterItemModelsEvent event) {
        event.register(
                Identifier.fromNamespaceAndPath("chiseled_equipment", "sculpted"),
                SculptedItemModel.Unbaked.CODEC
        );
    }

    private void onRegisterClientPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
        // The handler stores the received stack under the entity id. ClientEntityDesigns.put
        // copies it, so later changes to the payload's stack do not reach the renderers.
        event.register(
                EntityDesignPayload.TYPE,
                (payload, context) -> ClientEntityDesigns.put(payload.entityId(), payload.stack()));
    }

    private void onEntityLeave(EntityLeaveLevelEvent event) {
        // Only client levels hold the ids that payloads were keyed by. Dropping the entry stops
        // the map from growing without bound and keeps a stale design from being read under that
        // id.
        if (event.getLevel().isClientSide()) {
            ClientEntityDesigns.remove(event.getEntity().getId());
        }
    }

    /**
     * Adds {@link ChiseledArmorLayer} to every registered renderer whose model is a
     * {@link HumanoidModel} (except the human sculpting stand), to the player and
     * mannequin renderers of every skin, and a dedicated layer to the wolf renderer.
     */
    private void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (EntityType<?> type : event.getEntityTypes()) {
            // The human sculpting stand is skipped even if its model is humanoid, so it never gets
            // a ChiseledArmorLayer from this loop.
            if (type == ChiseledEquipment.HUMAN_SCULPTING_STAND_ENTITY.get()) {
                continue;
            }
            addArmorLayer(event.getRenderer(type), event);
        }
        // Player and mannequin renderers are looked up by skin model type, not entity type. Each
        // skin has its own renderer, so each one gets its own layer.
        for (PlayerModelType skin : event.getSkins()) {
            addArmorLayer(event.getPlayerRenderer(skin), event);
            addArmorLayer(event.getMannequinRenderer(skin), event);
        }
        // Wolves are not humanoid, so the loop above cannot find them; give them a
        // dedicated layer rather than trying to bend the generic one.
        EntityRenderer<?, ?> wolf = event.getRenderer(EntityType.WOLF);
        // The layer is added only when the registered wolf renderer is a WolfRenderer. Any other
        // renderer leaves the wolf without a sculpted armor layer.
        if (wolf instanceof WolfRenderer wolfRenderer) {
            wolfRenderer.addLayer(new ChiseledWolfArmorLayer(wolfRenderer, event.getContext().getItemModelResolver()));
        }
    }

    /**
     * Renderers that are not LivingEntityRenderer, or whose model is not a HumanoidModel, are
     * skipped without notice. The raw renderer type lets one layer class attach to any humanoid
     * render state.
     */
    private static void addArmorLayer(EntityRenderer<?, ?> entityRenderer, EntityRenderersEvent.AddLayers event) {
        if (entityRenderer instanceof LivingEntityRenderer renderer && renderer.getModel() instanceof HumanoidModel<?>) {
            renderer.addLayer(new ChiseledArmorLayer<>(renderer, event.getContext().getItemModelResolver()));
        }
    }

    /**
     * Both lines are appended after the existing tooltip lines, and only for stacks that
     * ChiseledEquipment.isSculpted accepts.
     */
    private void onTooltip(ItemTooltipEvent event) {
        if (!ChiseledEquipment.isSculpted(event.getItemStack())) {
            return;
        }
        event.getToolTip().add(Component.translatable("chiseled_equipment.tooltip.sculpted").withStyle(ChatFormatting.AQUA));
        event.getToolTip().add(Component.translatable("chiseled_equipment.tooltip.remove").withStyle(ChatFormatting.DARK_GRAY));
    }
}
