// Stand-in for the game's Identifier: a namespace:path name with value equality.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record Identifier(String namespace, String path) {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);
    public static final StreamCodec<RegistryFriendlyByteBuf, Identifier> STREAM_CODEC = StreamCodec.of(
            (buffer, id) -> buffer.writeUtf(id.toString()), buffer -> parse(buffer.readUtf()));

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /**
     * No character checks here, where the game rejects names with characters outside its allowed
     * set.
     */
    public static Identifier parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    private static DataResult<Identifier> read(String text) {
        return text.isEmpty() ? DataResult.error(() -> "Empty identifier") : DataResult.success(parse(text));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
