// Stand-in for the game's ThrownTridentRenderState: the trident's heading.
package net.minecraft.client.renderer.entity.state;

public class ThrownTridentRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
}
