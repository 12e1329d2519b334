// Stand-in for the game's Equippable: the slot, the worn look and who may wear an item. Sounds are named by id.
package net.minecraft.world.item.equipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, Identifier equipSound, Optional<ResourceKey<EquipmentAsset>> assetId,
        Optional<Identifier> cameraOverlay, Optional<HolderSet<EntityType<?>>> allowedEntities, boolean dispensable,
        boolean swappable, boolean damageOnHurt, boolean equipOnInteract, boolean canBeSheared, Identifier shearingSound) {
    /**
     * Flags are written as the numbers 1 and 0 and every field is always written, whereas the
     * game's codec writes booleans and leaves out fields at their defaults.
     */
    public static final Codec<Equippable> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Equippable value) {
            Map<String, T> map = new LinkedHashMap<>();
            // The slot is written by enum constant name, as HEAD, not by the game's lowercase
            // serialized name, as head.
            map.put("slot", ops.createString(value.slot.name()));
            map.put("equip_sound", ops.createString(value.equipSound.toString()));
            value.assetId.ifPresent(asset -> map.put("asset_id", ops.createString(asset.location().toString())));
            value.cameraOverlay.ifPresent(overlay -> map.put("camera_overlay", ops.createString(overlay.toString())));
            value.allowedEntities.ifPresent(set -> map.put("allowed_entities", ops.createList(set.holders().stream()
                    .map(holder -> ops.createString(BuiltInRegistries.ENTITY_TYPE.getKey(holder.value()).toString())).toList())));
            boolean[] flags = {value.dispensable, value.swappable, value.damageOnHurt, value.equipOnInteract, value.canBeSheared};
            for (int i = 0; i < flags.length; i++) map.put(FLAGS.get(i), ops.createNumeric(flags[i] ? 1 : 0));
            map.put("shearing_sound", ops.createString(value.shearingSound.toString()));
            return DataResult.success(ops.createMap(map));
        }

        public <T> DataResult<Equippable> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Optional<String> slot = string(ops, map.get("slot"));
                if (slot.isEmpty()) return DataResult.error(() -> "Equippable needs a slot");
                boolean[] flags = new boolean[FLAGS.size()];
                for (int i = 0; i < flags.length; i++) {
                    // A missing flag reads as false, whereas the game defaults dispensable,
                    // swappable and damage_on_hurt to true.
                    flags[i] = map.containsKey(FLAGS.get(i)) && ops.getNumberValue(map.get(FLAGS.get(i))).getOrThrow().intValue() != 0;
                }
                Optional<HolderSet<EntityType<?>>> allowed = Optional.ofNullable(map.get("allowed_entities")).map(list -> {
                    List<Holder<EntityType<?>>> holders = new ArrayList<>();
                    for (T id : ops.getList(list).getOrThrow()) {
                        holders.add(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(string(ops, id).orElseThrow())).builtInRegistryHolder());
                    }
                    return new HolderSet<>(holders);
                });
                // A missing sound or an unknown slot throws here, where the game gives an error
                // result or, for a missing sound, its default.
                return DataResult.success(new Equippable(EquipmentSlot.valueOf(slot.get()),
                        Identifier.parse(string(ops, map.get("equip_sound")).orElseThrow()),
                        string(ops, map.get("asset_id")).map(id -> ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse(id))),
                        string(ops, map.get("camera_overlay")).map(Identifier::parse), allowed,
                        flags[0], flags[1], flags[2], flags[3], flags[4],
                        Identifier.parse(string(ops, map.get("shearing_sound")).orElseThrow())));
            });
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Equippable> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    private static final List<String> FLAGS = List.of("dispensable", "swappable", "damage_on_hurt", "equip_on_interact", "can_be_sheared");

    private static <T> Optional<String> string(DynamicOps<T> ops, T value) {
        return value == null ? Optional.empty() : ops.getStringValue(value).result();
    }

    public static Builder builder(EquipmentSlot slot) {
        return new Builder(slot);
    }

    public boolean canBeEquippedBy(Holder<EntityType<?>> type) {
        return allowedEntities.isEmpty() || allowedEntities.get().contains(type);
    }

    public static final class Builder {
        private final EquipmentSlot slot;
        private Optional<ResourceKey<EquipmentAsset>> assetId = Optional.empty();
        private Optional<HolderSet<EntityType<?>>> allowedEntities = Optional.empty();

        private Builder(EquipmentSlot slot) {
            this.slot = slot;
        }

        public Builder setAsset(ResourceKey<EquipmentAsset> asset) {
            this.assetId = Optional.of(asset);
            return this;
        }

        public Builder setAllowedEntities(EntityType<?>... types) {
            this.allowedEntities = Optional.of(new HolderSet<>(Arrays.stream(types)
                    .<Holder<EntityType<?>>>map(EntityType::builtInRegistryHolder).toList()));
            return this;
        }

        public Equippable build() {
            return new Equippable(slot, Identifier.withDefaultNamespace("item.armor.equip_generic"), assetId, Optional.empty(),
                    allowedEntities, true, true, true, false, false, Identifier.withDefaultNamespace("item.shears.snip"));
        }
    }
}
