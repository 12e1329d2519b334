// Stand-in for the loader's RegisterClientPayloadHandlersEvent: client handlers by payload type.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class RegisterClientPayloadHandlersEvent extends Event {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        NetworkRegistry.CLIENT_HANDLERS.put(type.id(), handler);
    }
}
