// Stand-in for the loader's PayloadRegistrar: registers payload types and codecs under one version.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A repeated id overwrites the codec and version here, where NeoForge rejects duplicate
        // payload registrations.
        NetworkRegistry.CODECS.put(type.id(), codec);
        NetworkRegistry.VERSIONS.put(type.id(), version);
        return this;
    }
}
