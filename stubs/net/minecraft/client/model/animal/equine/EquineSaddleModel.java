// Stand-in for the game's EquineSaddleModel.
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

/**
 * Adds no posing beyond EntityModel's reset.
 */
public class EquineSaddleModel extends EntityModel<EquineRenderState> {
    public EquineSaddleModel(ModelPart root) {
        super(root);
    }
}
