// Stand-in for the loader's PacketDistributor: one process plays server and client, so a payload is
// encoded with its registered codec, decoded, and the copy handed to the client handler.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        var id = payload.type().id();
        var codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) NetworkRegistry.CODECS.get(id);
        if (codec == null) throw new IllegalStateException("Unregistered payload " + id);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        Object received = codec.decode(buffer);
        var handler = (IPayloadHandler<Object>) NetworkRegistry.CLIENT_HANDLERS.get(id);
        if (handler != null) handler.handle(received, () -> player);
        for (CustomPacketPayload next : payloads) sendToPlayer(player, next);
    }
}
