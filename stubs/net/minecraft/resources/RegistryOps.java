// Stand-in for the game's RegistryOps: DynamicOps that carry the registries along.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        // The registries are dropped, so codecs can't look up registry entries through these ops
        // as they can in the game.
        return new RegistryOps<>(delegate);
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public T createList(List<T> values) {
        return delegate.createList(values);
    }

    public T createMap(Map<String, T> values) {
        return delegate.createMap(values);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public DataResult<List<T>> getList(T input) {
        return delegate.getList(input);
    }

    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }
}
