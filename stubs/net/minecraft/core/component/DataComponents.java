// Stand-in for the game's DataComponents: the vanilla item components used here.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Identifier> ITEM_MODEL = register("item_model", Identifier.CODEC);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", Equippable.CODEC);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);

    /**
     * Only a persistent codec is set; the game's components also get stream codecs for network
     * sync.
     */
    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
