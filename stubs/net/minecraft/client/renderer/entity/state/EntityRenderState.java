// Stand-in for the game's EntityRenderState: what an entity renderer extracted for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public float boundingBoxHeight;
    public int lightCoords;
    public int outlineColor;
}
