// Stand-in for the loader's EntityRenderersEvent: the mods' renderer providers, then the renderers built from them and vanilla's.
package net.neoforged.neoforge.client.event;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

/**
 * Unlike the loader's event, which the game fires with its own renderers, this one is built by
 * hand and exposes its provider maps as public fields.
 */
public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
        public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            entityRenderers.put(type, provider);
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
            blockEntityRenderers.put(type, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        private final Map<PlayerModelType, EntityRenderer<?, ?>> players = new EnumMap<>(PlayerModelType.class);
        private final Map<PlayerModelType, EntityRenderer<?, ?>> mannequins = new EnumMap<>(PlayerModelType.class);
        private final EntityRendererProvider.Context context;

        /** Builds a renderer from each provider, vanilla's overridden by the registered ones, and a player and a mannequin one per skin. */
        public AddLayers(RegisterRenderers registered, EntityRendererProvider.Context context) {
            this.context = context;
            // Only the zombie and wolf get built-in providers here, so other vanilla types get no
            // renderer and getRenderer gives null.
            RegisterRenderers providers = new RegisterRenderers();
            providers.registerEntityRenderer(EntityType.ZOMBIE, zombie -> new HumanoidMobRenderer<>(zombie, ModelLayers.PLAYER,
                    Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png")));
            providers.registerEntityRenderer(EntityType.WOLF, WolfRenderer::new);
            providers.entityRenderers.putAll(registered.entityRenderers);
            providers.entityRenderers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
            for (PlayerModelType skin : PlayerModelType.values()) {
                var layer = skin == PlayerModelType.SLIM ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER;
                var texture = Identifier.withDefaultNamespace("textures/entity/player/" + skin.name().toLowerCase(Locale.ROOT) + "/steve.png");
                // These are plain humanoid mob renderers rather than the game's player renderer.
                players.put(skin, new HumanoidMobRenderer<>(context, layer, texture));
                mannequins.put(skin, new HumanoidMobRenderer<>(context, layer, texture));
            }
        }

        public Iterable<EntityType<?>> getEntityTypes() {
            return renderers.keySet();
        }

        public EntityRenderer<?, ?> getRenderer(EntityType<?> type) {
            return renderers.get(type);
        }

        public Iterable<PlayerModelType> getSkins() {
            return players.keySet();
        }

        public EntityRenderer<?, ?> getPlayerRenderer(PlayerModelType skin) {
            return players.get(skin);
        }

        public EntityRenderer<?, ?> getMannequinRenderer(PlayerModelType skin) {
            return mannequins.get(skin);
        }

        public EntityRendererProvider.Context getContext() {
            return context;
        }
    }
}
