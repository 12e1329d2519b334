/*
 * Draws one part of a sculpted design as separate block-item models, one per non-empty cell,
 * attached to a chain of model parts. The pose is carried through each part in the chain, then to
 * the given origin, and every cell is drawn at its own offset from there. Matched push/pop pairs
 * hand the caller's pose stack back unchanged.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.design.PartDesign;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;

final class ArticulatedCellRenderer {
    private ArticulatedCellRenderer() {
    }

    static void submit(
            PartDesign design,
            ModelPart[] partChain,
            float originX,
            float originY,
            float originZ,
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            ItemModelResolver itemModelResolver,
            int light,
            int outlineColor
    ) {
        // Returning before the push keeps the stack balanced for empty designs.
        if (design.isEmpty()) return;
        poseStack.pushPose();
        // Transforms compose in array order, so a parent part must come before its child.
        for (var part : partChain) {
            part.translateAndRotate(poseStack);
        }
        poseStack.translate(originX, originY, originZ);

        for (var cell : design.cells()) {
            var cellStack = cell.snapshot().toItemStack().toBlockStack();
            if (cellStack.isEmpty()) continue;
            var itemState = new ItemStackRenderState();
            itemModelResolver.updateForTopItem(
                    itemState,
                    cellStack,
                    ItemDisplayContext.NONE,
                    Minecraft.getInstance().level,
                    null,
                    0
            );

            // The inner push scopes the cell offset, so each cell starts again from the shared
            // origin.
            poseStack.pushPose();
            poseStack.translate(cell.offset().getX(), cell.offset().getY(), cell.offset().getZ());
            itemState.submit(poseStack, nodeCollector, light, OverlayTexture.NO_OVERLAY, outlineColor);
            poseStack.popPose();
        }
        poseStack.popPose();
    }
}
