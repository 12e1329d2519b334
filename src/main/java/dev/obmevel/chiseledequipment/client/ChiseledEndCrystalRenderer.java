/*
 * Replaces the end crystal renderer so a crystal with a sculpted design recorded on the client is
 * drawn as that item, spinning and bobbing. extractRenderState resolves the item once and stores
 * it with a flag; submit uses it or falls back to vanilla. Unlike the arrow there is no fallback
 * stack, so a crystal with no recorded design stays vanilla.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EndCrystalRenderer;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EndCrystalRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.ItemDisplayContext;

final class ChiseledEndCrystalRenderer extends EndCrystalRenderer {
    private final ItemModelResolver itemModelResolver;

    ChiseledEndCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ChiseledEndCrystalRenderState createRenderState() {
        return new ChiseledEndCrystalRenderState();
    }

    @Override
    public void extractRenderState(EndCrystal entity, EndCrystalRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The cast relies on the state having come from createRenderState.
        var chiseledState = (ChiseledEndCrystalRenderState) state;
        var design = ClientEntityDesigns.get(entity.getId());
        chiseledState.sculpted = ChiseledEquipment.isSculpted(design);
        chiseledState.item.clear();
        if (chiseledState.sculpted) {
            itemModelResolver.updateForNonLiving(chiseledState.item, design, ItemDisplayContext.NONE, entity);
        }
    }

    @Override
    public void submit(EndCrystalRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraState) {
        if (state instanceof ChiseledEndCrystalRenderState chiseledState && chiseledState.sculpted) {
            poseStack.pushPose();
            // The bob swings between -0.15 and 0.15 blocks, repeating every 2π/0.2, about 31.4
            // ticks.
            var bob = Mth.sin(state.ageInTicks * 0.2F) * 0.15F;
            poseStack.translate(0.0F, 1.0F + bob, 0.0F);
            // At 3 degrees per tick the item makes a full turn every 120 ticks. The tilts after it
            // act in the item's own frame, so they spin with it.
            poseStack.mulPose(Axis.YP.rotationDegrees(state.ageInTicks * 3.0F));
            poseStack.mulPose(Axis.XP.rotationDegrees(20.0F));
            poseStack.mulPose(Axis.ZP.rotationDegrees(45.0F));
            chiseledState.item.submit(
                    poseStack,
                    nodeCollector,
                    state.lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    state.outlineColor
            );
            // Popping before the beam keeps the spin and bob off it.
            poseStack.popPose();

            var beamOffset = state.beamOffset;
            if (beamOffset != null) {
                // The beam's crystal end uses the vanilla height from getY, not the bob above.
                var beamY = EndCrystalRenderer.getY(state.ageInTicks);
                // Moving by beamOffset and passing its negation as the far end makes the beam run
                // back to the crystal, lifted by beamY.
                poseStack.translate(beamOffset);
                EnderDragonRenderer.submitCrystalBeams(
                        (float) -beamOffset.x,
                        (float) -beamOffset.y + beamY,
                        (float) -beamOffset.z,
                        state.ageInTicks,
                        poseStack,
                        nodeCollector,
                        state.lightCoords
                );
            }
            // Returning skips the vanilla crystal and its own beam, which is why the beam is drawn
            // above.
            return;
        }
        super.submit(state, poseStack, nodeCollector, cameraState);
    }
}
