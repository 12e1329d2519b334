// Stand-in for the game's EntityRenderer: extracts a render state from an entity, then submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxHeight = (float) (entity.getBoundingBox().maxY - entity.getBoundingBox().minY);
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }

    /** One frame of this entity as the game's dispatcher draws it: extract a fresh state, then submit it. */
    @SuppressWarnings("unchecked")
    public final S render(Entity entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState((T) entity, state, partialTick);
        submit(state, poseStack, collector, new CameraRenderState());
        return state;
    }
}
