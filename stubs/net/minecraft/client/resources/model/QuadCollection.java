// Stand-in for the game's QuadCollection: a model part's quads.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;

public record QuadCollection(List<BakedQuad> getAll) {
}
