// Stand-in for the game's ItemStack: an item, a count and a component patch over the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new StackCodec(true);
    public static final Codec<ItemStack> CODEC = new StackCodec(false);
    /**
     * Routes through the persistent codec; the game sends stacks with a separate binary encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<Object>> patch;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, new HashMap<>());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<Object>> patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.patch.equals(second.patch);
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.isEmpty() && second.isEmpty() || first.count == second.count && isSameItemSameComponents(first, second);
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    /**
     * Reads only the item's default; the game reads the stack's max stack size component, which a
     * patch can change.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : new ItemStack(item, newCount, new HashMap<>(patch));
    }

    public ItemStack transmuteCopy(ItemLike newItem) {
        return isEmpty() ? EMPTY : new ItemStack(newItem.asItem(), count, new HashMap<>(patch));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<Object> patched = patch.get(type);
        return (T) (patched != null ? patched.orElse(null) : item.components().get(type));
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        if (value == null) remove(type);
        else if (item != null && value.equals(item.components().get(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (item != null && item.components().containsKey(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    /**
     * Only an explicit glint override counts; without one the game asks the item, so enchanted
     * stacks glow.
     */
    public boolean hasFoil() {
        return Boolean.TRUE.equals(get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    /** Adds damage to a damageable stack (not for creative players) and breaks it at its maximum. */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        // Runs on either side with no Unbreaking reduction or break effects; the game damages
        // stacks only on the server.
        Integer maxDamage = get(DataComponents.MAX_DAMAGE);
        if (maxDamage == null || entity instanceof Player player && player.getAbilities().instabuild) return;
        Integer damage = get(DataComponents.DAMAGE);
        int newDamage = (damage == null ? 0 : damage) + amount;
        if (newDamage >= maxDamage) shrink(1);
        else set(DataComponents.DAMAGE, newDamage);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /** Writes id, count and the patch, each component through its persistent codec ("!id" marks a removal). */
    private record StackCodec(boolean optional) implements Codec<ItemStack> {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            Map<String, T> fields = new LinkedHashMap<>();
            if (stack.isEmpty()) {
                return optional ? DataResult.success(ops.createMap(fields)) : DataResult.error(() -> "Empty stack");
            }
            fields.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            // Always writes the count, and parse needs it; the game omits a count of one, reads a
            // missing count as one and limits it to 1 through 99.
            fields.put("count", ops.createNumeric(stack.count));
            Map<String, T> components = new LinkedHashMap<>();
            for (var entry : stack.patch.entrySet()) {
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString();
                if (entry.getValue().isEmpty()) {
                    components.put("!" + id, ops.createMap(Map.of()));
                    continue;
                }
                Codec codec = entry.getKey().codec();
                if (codec == null) continue;
                DataResult<T> encoded = codec.encodeStart(ops, entry.getValue().get());
                if (encoded.result().isEmpty()) return encoded;
                components.put(id, encoded.getOrThrow());
            }
            fields.put("components", ops.createMap(components));
            return DataResult.success(ops.createMap(fields));
        }

        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(fields -> {
                if (fields.isEmpty() && optional) return DataResult.success(EMPTY);
                if (!fields.containsKey("id")) return DataResult.error(() -> "Missing item id");
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(ops.getStringValue(fields.get("id")).getOrThrow()));
                if (item == null) return DataResult.error(() -> "Unknown item " + fields.get("id"));
                int count = ops.getNumberValue(fields.get("count")).getOrThrow().intValue();
                ItemStack stack = new ItemStack(item, count);
                T components = fields.get("components");
                if (components == null) return DataResult.success(stack);
                for (var entry : ops.getMap(components).getOrThrow().entrySet()) {
                    boolean removed = entry.getKey().startsWith("!");
                    var type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(entry.getKey().substring(removed ? 1 : 0)));
                    if (type == null) return DataResult.error(() -> "Unknown component " + entry.getKey());
                    if (removed) {
                        stack.patch.put(type, Optional.empty());
                        continue;
                    }
                    var value = type.codec().parse(ops, entry.getValue());
                    if (value.result().isEmpty()) return DataResult.error(() -> "Bad component " + entry.getKey());
                    stack.patch.put(type, Optional.of(value.getOrThrow()));
                }
                return DataResult.success(stack);
            });
        }
    }
}
