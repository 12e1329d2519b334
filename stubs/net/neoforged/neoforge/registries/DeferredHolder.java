// Stand-in for the loader's DeferredHolder: names a registry entry and gives it once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final Identifier id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the value up on every call rather than binding once, as the loader's holder does.
        R value = BuiltInRegistries.registry(registryKey).getValue(id);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }
}
