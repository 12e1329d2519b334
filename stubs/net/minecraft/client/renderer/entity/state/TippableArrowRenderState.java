// Stand-in for the game's TippableArrowRenderState: the arrow's heading.
package net.minecraft.client.renderer.entity.state;

public class TippableArrowRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
}
