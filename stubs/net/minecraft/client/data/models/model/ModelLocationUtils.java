// Stand-in for the game's ModelLocationUtils: model ids by name.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

public final class ModelLocationUtils {
    public static Identifier decorateBlockModelLocation(String name) {
        return Identifier.withDefaultNamespace("block/" + name);
    }
}
