// Stand-in for the chisel mod's data component registrar: the bit data on a chiseled stack, and a bit's material.
package mod.chiselsandbits.registrars;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ModDataComponentTypes {
    public static final Supplier<DataComponentType<IMultiStateSnapshot>> MULTI_STATE_ITEM_STACK_DATA =
            register("multi_state_item_stack_data", IMultiStateSnapshot.CODEC);
    public static final Supplier<DataComponentType<BlockInformation>> BLOCK_INFORMATION =
            register("block_information", BlockInformation.CODEC);

    /**
     * Registers at class load, and the supplier just returns that type; the mod fills its
     * suppliers through deferred registration instead.
     */
    private static <T> Supplier<DataComponentType<T>> register(String name, Codec<T> codec) {
        DataComponentType<T> type = BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("chiselsandbits", name),
                DataComponentType.<T>builder().persistent(codec).build());
        return () -> type;
    }
}
