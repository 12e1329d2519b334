// Stand-in for the game's SubmitNodeCollector: records each submitted model, item or beam with its texture and a copy of the pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public final class SubmitNodeCollector {
    public final List<Node> nodes = new ArrayList<>();

    public void submit(Object what, Object texture, PoseStack poseStack) {
        nodes.add(new Node(what, texture, new Matrix4f(poseStack.last())));
    }

    public record Node(Object what, Object texture, Matrix4f pose) {
    }
}
