// Stand-in for the game's EndCrystalRenderer: the bobbing vanilla crystal and its beam to the target.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EndCrystalRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.phys.Vec3;

public class EndCrystalRenderer extends EntityRenderer<EndCrystal, EndCrystalRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/end_crystal/end_crystal.png");

    public EndCrystalRenderer(EntityRendererProvider.Context context) {
    }

    /** The crystal's height over its base for an age in ticks. */
    public static float getY(float ageInTicks) {
        float bob = Mth.sin(ageInTicks * 0.2F) / 2.0F + 0.5F;
        return (bob * bob + bob) * 0.4F - 1.4F;
    }

    @Override
    public EndCrystalRenderState createRenderState() {
        return new EndCrystalRenderState();
    }

    @Override
    public void extractRenderState(EndCrystal crystal, EndCrystalRenderState state, float partialTick) {
        super.extractRenderState(crystal, state, partialTick);
        BlockPos target = crystal.getBeamTarget();
        state.beamOffset = target == null ? null
                : new Vec3(target.getX() + 0.5D, target.getY() + 0.5D, target.getZ() + 0.5D).subtract(crystal.position());
    }

    @Override
    public void submit(EndCrystalRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.scale(2.0F, 2.0F, 2.0F);
        poseStack.translate(0.0F, -0.5F, 0.0F);
        // Submits a bare name instead of the game's crystal model, so the cube spin, the bob from
        // getY and the optional base are not posed in this stub.
        collector.submit("end_crystal", TEXTURE, poseStack);
        poseStack.popPose();
        Vec3 beam = state.beamOffset;
        if (beam != null) {
            poseStack.translate(beam);
            EnderDragonRenderer.submitCrystalBeams((float) -beam.x, (float) -beam.y + getY(state.ageInTicks), (float) -beam.z,
                    state.ageInTicks, poseStack, collector, state.lightCoords);
        }
    }
}
