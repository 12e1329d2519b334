// Stand-in for the game's ValueInput: reads saved values from a compound tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;

/**
 * Unlike the game's ValueInput interface, this class parses codecs with built-in registries only.
 */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() {
        return tag;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = tag.get(key);
        return value == null ? Optional.empty() : codec.parse(RegistryOps.create(NbtOps.INSTANCE, RegistryAccess.BUILT_IN), value).result();
    }

    public int getIntOr(String key, int fallback) {
        return tag.get(key) instanceof Tag.NumericTag number ? number.value().intValue() : fallback;
    }
}
