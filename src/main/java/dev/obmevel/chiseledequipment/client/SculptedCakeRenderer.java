/*
 * Draws a sculpted cake block entity by rendering its stored design item, trimmed by the number of
 * bites, centred in the block. extractRenderState compares the current bites and design against
 * the cache kept in the render state. It re-clips and re-resolves the item only when either has
 * changed. submit then draws whatever state.item holds. clipDesign always works on copies, so the
 * block entity's design is never edited.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.block.SculptedCakeBlockEntity;

import mod.chiselsandbits.api.multistate.mutator.IMutableStateEntryInfo;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;
import mod.chiselsandbits.item.multistate.SingleBlockMultiStateItemStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.phys.Vec3;

final class SculptedCakeRenderer implements BlockEntityRenderer<SculptedCakeBlockEntity, SculptedCakeRenderState> {
    private final ItemModelResolver itemModelResolver;

    SculptedCakeRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public SculptedCakeRenderState createRenderState() {
        return new SculptedCakeRenderState();
    }

    @Override
    public void extractRenderState(
            SculptedCakeBlockEntity blockEntity,
            SculptedCakeRenderState state,
            float partialTick,
            Vec3 cameraPosition,
            ModelFeatureRenderer.CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(
                blockEntity,
                state,
                partialTick,
                cameraPosition,
                breakProgress
        );
        // The bite count comes from the block state, so eating the cake is reflected without
        // reading anything else from the block entity.
        state.bites = blockEntity.getBlockState().getValue(CakeBlock.BITES);
        ItemStack design = blockEntity.getDesign();
        // Rebuilds only on change. Going from 2 to 3 bites, or swapping the design, triggers a
        // rebuild, while an unchanged cake reuses the resolved layers every frame. The design
        // comparison covers the item and its components but not the stack count.
        if (state.cachedBites != state.bites || !ItemStack.isSameItemSameComponents(state.cachedSource, design)) {
            ItemStack render = clipDesign(design, state.bites);
            // Cleared first so layers from the previous design or bite count are not kept
            // alongside the new ones.
            state.item.clear();
            this.itemModelResolver.updateForTopItem(
                    state.item,
                    render,
                    ItemDisplayContext.NONE,
                    blockEntity.getLevel(),
                    null,
                    0
            );
            state.cachedBites = state.bites;
            // A copy is cached so that later changes to the block entity's stack cannot make the
            // cache look current.
            state.cachedSource = design.copy();
        }
    }

    @Override
    public void submit(
            SculptedCakeRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState cameraRenderState
    ) {
        // Nothing is submitted when resolution produced no layers.
        if (state.item.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        // Moves the origin to the block centre before drawing the item.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private static ItemStack clipDesign(ItemStack source, int bites) {
        // With no bites or an empty design, an unchanged copy is returned and no snapshot is
        // built.
        if (source.isEmpty() || bites <= 0) {
            return source.copy();
        }
        // Each bite removes two sixteenths of the block from the low-x side.
        double cutAt = bites * 2.0D / 16.0D;
        // Example: 3 bites gives cutAt = 6/16 = 0.375, so every entry starting below x = 0.375 is
        // cleared.
        IMultiStateSnapshot snapshot = new SingleBlockMultiStateItemStack(source).createSnapshot();
        // The matching entries are gathered into a list before clearing. This keeps the snapshot
        // from being modified while it is still being streamed.
        snapshot.mutableStream()
                .filter(entry -> entry.getStartPoint().x < cutAt)
                .toList()
                .forEach(IMutableStateEntryInfo::clear);
        // Starts from a copy of the source so its other components survive, then writes the
        // trimmed voxel data over it.
        ItemStack result = source.copy();
        snapshot.toItemStack().writeDataTo(result);
        return result;
    }
}
