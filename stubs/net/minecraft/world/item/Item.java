// Stand-in for the game's Item: default components from its properties, and use on a block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item implements ItemLike {
    private final Properties properties;
    private Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return properties.maxStackSize;
    }

    /** The components every stack of this item starts with; once registered, the item model defaults to the item's id. */
    public Map<DataComponentType<?>, Object> components() {
        // Holds only the properties' components and the model id; the game's defaults also carry
        // stack size, rarity, lore and more.
        if (components == null) {
            Identifier id = BuiltInRegistries.ITEM.getKey(this);
            if (id == null) return properties.components;
            Map<DataComponentType<?>, Object> defaults = new HashMap<>(properties.components);
            defaults.putIfAbsent(DataComponents.ITEM_MODEL, id);
            components = Map.copyOf(defaults);
        }
        return components;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return (properties.blockDescriptionPrefix ? "block." : "item.") + id.namespace() + "." + id.path();
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private boolean blockDescriptionPrefix;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockDescriptionPrefix = true;
            return this;
        }

        /**
         * Sets no starting damage of zero, unlike the game's durability, so damage reads null
         * until a stack is first hurt.
         */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            return stacksTo(1);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
