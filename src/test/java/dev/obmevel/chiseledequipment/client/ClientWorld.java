package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.TestWorld;

import java.util.List;

import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/** The test world plus the client's part: renderers the host built from the registered providers, and what a frame submits. */
class ClientWorld extends TestWorld {
    static final ItemModelResolver RESOLVER = MOD.layers().getContext().getItemModelResolver();

    static EntityRenderer<?, ?> renderer(EntityType<?> type) {
        return MOD.layers().getRenderer(type);
    }

    /** One frame of the entity through the renderer registered for its type. */
    static List<SubmitNodeCollector.Node> draw(Entity entity) {
        return draw(renderer(entity.getType()), entity);
    }

    static List<SubmitNodeCollector.Node> draw(EntityRenderer<?, ?> renderer, Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.render(entity, 0.0F, new PoseStack(), collector);
        return collector.nodes;
    }

    static List<SubmitNodeCollector.Node> items(List<SubmitNodeCollector.Node> nodes) {
        return nodes.stream().filter(node -> node.what() instanceof ItemStackRenderState).toList();
    }

    /** The chiseled design an item node shows (the key of the chiseled model that drew it). */
    static Object shown(SubmitNodeCollector.Node node) {
        return ((ItemStackRenderState) node.what()).modelIdentity.get(1);
    }

    static Object design(ItemStack stack) {
        return stack.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
    }
}
