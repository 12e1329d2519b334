// Stand-in for the game's NbtOps: DynamicOps over the NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

/**
 * Only strings, numbers, lists and compounds are handled here; the game's NbtOps also creates and
 * reads booleans, number arrays and empty values.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createString(String value) {
        return new Tag.StringTag(value);
    }

    public Tag createNumeric(Number value) {
        return new Tag.NumericTag(value);
    }

    public Tag createList(List<Tag> values) {
        return new Tag.ListTag(values);
    }

    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::put);
        return tag;
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof Tag.StringTag string ? DataResult.success(string.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof Tag.NumericTag number ? DataResult.success(number.value()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof Tag.ListTag list ? DataResult.success(list.values()) : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag compound ? DataResult.success(Map.copyOf(compound.tags)) : DataResult.error(() -> "Not a compound: " + input);
    }
}
