// Stand-in for the game's ByteBufCodecs: var-ints and codec-backed values as NBT.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Uses one fixed registry set, where the game takes the registries from each buffer.
        var ops = RegistryOps.create(NbtOps.INSTANCE, RegistryAccess.BUILT_IN);
        return StreamCodec.of((buffer, value) -> buffer.writeTag(codec.encodeStart(ops, value).getOrThrow()),
                buffer -> codec.parse(ops, buffer.readTag()).getOrThrow());
    }
}
