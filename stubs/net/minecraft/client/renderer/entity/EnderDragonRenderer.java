// Stand-in for the game's EnderDragonRenderer: only the crystal beam, recorded as the vector it spans.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public final class EnderDragonRenderer {
    private static final Identifier BEAM = Identifier.withDefaultNamespace("textures/entity/end_crystal/end_crystal_beam.png");

    public static void submitCrystalBeams(float x, float y, float z, float ageInTicks, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        collector.submit(new Vec3(x, y, z), BEAM, poseStack);
    }
}
