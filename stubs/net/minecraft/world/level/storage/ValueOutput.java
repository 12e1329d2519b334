// Stand-in for the game's ValueOutput: writes saved values into a compound tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;

/**
 * Unlike the game's ValueOutput interface, this class encodes with built-in registries only.
 */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() {
        return tag;
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(RegistryOps.create(NbtOps.INSTANCE, RegistryAccess.BUILT_IN), value).result().ifPresent(encoded -> tag.put(key, encoded));
    }

    public void putInt(String key, int value) {
        tag.put(key, new Tag.NumericTag(value));
    }
}
