// Stand-in for the game's ModelPart: a pivot (in 1/16 block units), a rotation and named children; no cubes.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private final float[] initial;
    private final Map<String, ModelPart> children;

    public ModelPart(float x, float y, float z, float xRot, Map<String, ModelPart> children) {
        this.initial = new float[] {x, y, z, xRot};
        this.children = children;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    /** Puts this part and its children back to their initial pose. */
    public void resetPose() {
        x = initial[0];
        y = initial[1];
        z = initial[2];
        xRot = initial[3];
        yRot = 0.0F;
        zRot = 0.0F;
        children.values().forEach(ModelPart::resetPose);
    }
}
