// Stand-in for the game's EntityModelSet: bakes a fresh part tree for a model layer.
package net.minecraft.client.model.geom;

public final class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return location.mesh().get();
    }
}
