// Stand-in for the game's HumanoidModel: head, hat, body, arms and legs; head follows the look, limbs swing with the walk.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        hat = head.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    @Override
    public void setupAnim(T state) {
        // Only look, walk swing and a crouch body tilt; the game's model also shifts head and
        // limbs on crouch and poses arms, attacks, riding and swimming.
        super.setupAnim(state);
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
        float swing = Mth.cos(state.walkAnimationPos * 0.6662F) * state.walkAnimationSpeed;
        rightArm.xRot = -swing;
        leftArm.xRot = swing;
        rightLeg.xRot = 1.4F * swing;
        leftLeg.xRot = -1.4F * swing;
        if (state.isCrouching) body.xRot = 0.5F;
    }
}
