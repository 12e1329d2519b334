// Stand-in for the game's ModelLayerLocation: a model layer's name and the part tree it bakes to.
package net.minecraft.client.model.geom;

import java.util.function.Supplier;

public record ModelLayerLocation(String layer, Supplier<ModelPart> mesh) {
}
