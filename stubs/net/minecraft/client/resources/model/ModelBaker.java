// Stand-in for the game's ModelBaker: gives the resolved models a model may read while baking.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface ModelBaker {
    ResolvedModel getModel(Identifier id);
}
