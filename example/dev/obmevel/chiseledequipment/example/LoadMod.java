package dev.obmevel.chiseledequipment.example;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.client.ChiseledEquipmentClient;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The start: plays the loader's part and no more. It builds the mod bus, constructs both entry
 * classes, posts the registry events in the loader's order and the setup events the mod listens
 * to, then prints what got registered.
 */
public final class LoadMod {
    private static final List<Registry<?>> REGISTRY_ORDER = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE,
            BuiltInRegistries.RECIPE_SERIALIZER);
    private static Loaded loaded;

    /** The mod bus and the setup events as the mod left them; layers holds the client's renderers and their context. */
    public record Loaded(IEventBus modBus, EntityAttributeCreationEvent attributes, BuildCreativeModeTabContentsEvent functionalBlocks,
            EntityRenderersEvent.RegisterRenderers renderers, EntityRenderersEvent.AddLayers layers, RegisterParticleProvidersEvent particles) {
    }

    /** Loads the mod once per process, as the loader does. */
    public static synchronized Loaded load() {
        if (loaded != null) return loaded;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        new ChiseledEquipment(modBus);
        new ChiseledEquipmentClient(modBus);
        REGISTRY_ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry.key())));
        var attributes = modBus.post(new EntityAttributeCreationEvent());
        var functionalBlocks = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        modBus.post(new RegisterPayloadHandlersEvent());
        // Client setup; item models are baked from the codecs registered here on first use.
        var itemModels = new RegisterItemModelsEvent();
        var context = new EntityRendererProvider.Context(new ItemModelResolver(itemModels.codecs));
        var renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        var layers = modBus.post(new EntityRenderersEvent.AddLayers(renderers, context));
        modBus.post(itemModels);
        var particles = modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
        loaded = new Loaded(modBus, attributes, functionalBlocks, renderers, layers, particles);
        return loaded;
    }

    public static void main(String[] args) {
        Loaded mod = load();
        REGISTRY_ORDER.forEach(registry -> registry.keySet().stream()
                .filter(id -> id.namespace().equals(ChiseledEquipment.MOD_ID))
                .forEach(id -> System.out.println("registered " + registry.key().location().path() + " " + id)));
        mod.attributes().getAttributes().keySet().forEach(type -> System.out.println("attributes for " + type));
        mod.functionalBlocks().getEntries().forEach(item -> System.out.println("functional blocks tab: " + item));
        mod.renderers().entityRenderers.keySet().forEach(type -> System.out.println("entity renderer for " + type));
        mod.renderers().blockEntityRenderers.keySet().forEach(type -> System.out.println("block entity renderer for " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)));
    }
}
