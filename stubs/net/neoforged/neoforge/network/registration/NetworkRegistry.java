// Stand-in for the loader's network registry: payload codecs and client handlers by payload id.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    public static final Map<Identifier, String> VERSIONS = new HashMap<>();
    public static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();
}
