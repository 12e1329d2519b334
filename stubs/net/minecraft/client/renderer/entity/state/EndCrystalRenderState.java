// Stand-in for the game's EndCrystalRenderState: the offset to the beam's target, if any.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.phys.Vec3;

public class EndCrystalRenderState extends EntityRenderState {
    public Vec3 beamOffset;
}
