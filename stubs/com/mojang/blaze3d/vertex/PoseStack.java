// Stand-in for the game's PoseStack: a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public final class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() {
        poses.push(new Matrix4f(last()));
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Returns the matrix itself here, whereas the game's PoseStack returns a Pose that also
     * carries a normal matrix.
     */
    public Matrix4f last() {
        return poses.peek();
    }

    public void translate(float x, float y, float z) {
        last().translate(x, y, z);
    }

    public void translate(Vec3 offset) {
        translate((float) offset.x, (float) offset.y, (float) offset.z);
    }

    public void scale(float x, float y, float z) {
        last().scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        last().rotate(rotation);
    }
}
