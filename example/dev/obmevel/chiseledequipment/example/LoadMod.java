package dev.obmevel.chiseledequipment.example;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.client.ChiseledEquipmentClient;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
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

    public record Loaded(IEventBus modBus, EntityAttributeCreationEvent attributes, BuildCreativeModeTabContentsEvent functionalBlocks) {
    }

    /** Loads the mod once per process, as the loader does. */
    public static synchronized Loaded load() {
        if (loaded != null) return loaded;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        new ChiseledEquipment(modBus);
        new ChiseledEquipmentClient(modBus);
        REGISTRY_ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry.key())));
        loaded = new Loaded(modBus,
                modBus.post(new EntityAttributeCreationEvent()),
                modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)));
        modBus.post(new RegisterPayloadHandlersEvent());
        return loaded;
    }

    public static void main(String[] args) {
        Loaded mod = load();
        REGISTRY_ORDER.forEach(registry -> registry.keySet().stream()
                .filter(id -> id.namespace().equals(ChiseledEquipment.MOD_ID))
                .forEach(id -> System.out.println("registered " + registry.key().location().path() + " " + id)));
        mod.attributes().getAttributes().keySet().forEach(type -> System.out.println("attributes for " + type));
        mod.functionalBlocks().getEntries().forEach(item -> System.out.println("functional blocks tab: " + item));
    }
}
