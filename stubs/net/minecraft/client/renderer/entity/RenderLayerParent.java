// Stand-in for the game's RenderLayerParent: a renderer whose model its layers follow.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<S, M> {
    M getModel();
}
