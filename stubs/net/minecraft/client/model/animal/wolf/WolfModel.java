// Stand-in for the game's WolfModel: the tail follows the tail angle, the head its roll.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

public class WolfModel extends EntityModel<WolfRenderState> {
    public WolfModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(WolfRenderState state) {
        super.setupAnim(state);
        root.getChild("tail").xRot = state.tailAngle;
        root.getChild("head").zRot = state.headRollAngle;
    }
}
