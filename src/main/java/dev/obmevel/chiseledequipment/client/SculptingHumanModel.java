/*
 * Humanoid model that poses the sculpting stand rigidly. Vanilla animation setup runs first, then
 * the rotations of all seven main parts are zeroed and only the angles for the stand's pose are
 * applied.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

final class SculptingHumanModel extends HumanoidModel<HumanSculptingStandRenderState> {
    SculptingHumanModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(HumanSculptingStandRenderState state) {
        super.setupAnim(state);
        // Must follow super.setupAnim, which writes look and swing rotations; zeroing afterwards
        // leaves only the pose angles below.
        resetRigidPose();
        switch (state.sculptingPose) {
            case T_POSE -> {
                // A quarter turn about z raises each arm straight out sideways, with opposite
                // signs for the left and right sides.
                this.leftArm.zRot = -Mth.HALF_PI;
                this.rightArm.zRot = Mth.HALF_PI;
            }
            case HANDSTAND -> {
                // Half a turn about x points both arms straight up. The legs spread 0.5 radians
                // apart, and the upside-down flag set during extraction turns the figure over.
                this.leftArm.xRot = Mth.PI;
                this.rightArm.xRot = Mth.PI;
                this.leftLeg.zRot = -0.5F;
                this.rightLeg.zRot = 0.5F;
            }
            // Any other pose keeps every rotation at zero.
            default -> {
            }
        }
    }

    private void resetRigidPose() {
        reset(this.head);
        reset(this.hat);
        reset(this.body);
        reset(this.leftArm);
        reset(this.rightArm);
        reset(this.leftLeg);
        reset(this.rightLeg);
    }

    private static void reset(ModelPart part) {
        part.xRot = 0.0F;
        part.yRot = 0.0F;
        part.zRot = 0.0F;
    }
}
