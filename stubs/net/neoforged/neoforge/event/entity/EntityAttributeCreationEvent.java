// Stand-in for the loader's EntityAttributeCreationEvent: collects attributes for entity types.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> attributes = new HashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        // A repeated type replaces its supplier here, where NeoForge throws IllegalStateException.
        attributes.put(type, supplier);
    }

    public Map<EntityType<?>, AttributeSupplier> getAttributes() {
        return Map.copyOf(attributes);
    }
}
