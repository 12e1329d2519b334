/*
 * Item model that draws sculpted items straight from chiseled-block model information. update
 * fetches that information for the stack and builds one tint colour per material. It then adds one
 * render layer per part that has quads, carrying the tints, extents, lighting, display transform,
 * foil and particle sprite. Identity elements recorded along the way let the render state tell
 * apart outputs that differ in shape, tints or foil. Unbaked bakes by borrowing GUI lighting and
 * transforms from the vanilla block parent model, and loads its dependencies through the chiseled
 * block item model.
 */
package dev.obmevel.chiseledequipment.client;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import mod.chiselsandbits.client.model.block.ChiseledBlockStateModelManager;
import mod.chiselsandbits.client.model.builder.ChiseledBlockModelMaterial;
import mod.chiselsandbits.client.model.information.ChiseledBlockModelInformation;
import mod.chiselsandbits.client.model.item.ChiseledBlockItemModel;
import mod.chiselsandbits.client.model.parts.ChiseledBlockModelPart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4fc;
import org.jspecify.annotations.NonNull;

record SculptedItemModel(boolean usesBlockLight, ItemTransforms transforms) implements ItemModel {
    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack source,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            @Nullable ClientLevel level,
            @Nullable ItemOwner owner,
            int seed
    ) {
        // The model, the information key and the tint list together identify this output. Two
        // stacks with the same sculpt and tint colours therefore yield the same identity.
        output.appendModelIdentityElement(this);
        ChiseledBlockModelInformation information = ChiseledBlockStateModelManager.getInstance().get(source);
        output.appendModelIdentityElement(information.key());

        IntList tintColors = buildTints(information, level);
        output.appendModelIdentityElement(tintColors);
        for (ChiseledBlockModelPart part : information.parts()) {
            List<BakedQuad> quads = part.quads().getAll();
            // Parts without quads are skipped so no empty layer is created; this also guarantees
            // getFirst below has an element.
            if (quads.isEmpty()) {
                continue;
            }
            ItemStackRenderState.LayerRenderState layer = output.newLayer();
            // Foil is applied per layer. The state is marked animated because the glint moves over
            // time.
            if (source.hasFoil()) {
                layer.setFoilType(ItemStackRenderState.FoilType.STANDARD);
                output.setAnimated();
                output.appendModelIdentityElement(ItemStackRenderState.FoilType.STANDARD);
            }
            // Every layer receives the full tint list, and each quad selects its colour by its
            // material's tint index.
            layer.tintLayers().addAll(tintColors);
            layer.setExtents(part.extendsCalculator());
            layer.setUsesBlockLight(this.usesBlockLight);
            layer.setItemTransform(this.transforms.getTransform(displayContext));
            layer.prepareQuadList().addAll(quads);
            // The particle sprite is taken from the layer's first quad.
            layer.setParticleMaterial(new Material.Baked(quads.getFirst().materialInfo().sprite(), false));
        }
    }

    private static IntList buildTints(ChiseledBlockModelInformation information, @Nullable ClientLevel level) {
        IntList tints = new IntArrayList();
        // One slot per material, each prefilled with opaque white so untinted slots leave textures
        // unchanged. For example, 3 materials start as three white entries.
        tints.size(information.materials().size());
        for (int i = 0; i < tints.size(); i++) {
            tints.set(i, ARGB.color(255, 255, 255, 255));
        }
        for (ChiseledBlockModelMaterial material : information.materials()) {
            int index = material.tintIndex();
            // A tint index of -1 or one past the list's end is ignored. For example, index 5 with
            // 3 materials leaves all three white.
            if (index < 0 || index >= tints.size()) {
                continue;
            }
            BlockState state = material.blockInformation().blockState();
            BlockTintSource source = Minecraft.getInstance().getBlockColors().getTintSource(state, index);
            // With a level, the world colour at BlockPos.ZERO is used, so the tint does not follow
            // where the item actually is. Without a level, the position-free colour is used.
            int color = level != null ? source.colorInWorld(state, level, BlockPos.ZERO) : source.color(state);
            // The alpha is forced to 255 whatever the tint source returns.
            tints.set(index, ARGB.color(255, color));
        }
        return tints;
    }

    record Unbaked() implements ItemModel.Unbaked {
        /**
         * The model has no configurable fields, so the codec just produces a new instance.
         */
        static final MapCodec<Unbaked> CODEC = MapCodec.unit(Unbaked::new);

        @Override
        public @NonNull MapCodec<? extends ItemModel.Unbaked> type() {
            return CODEC;
        }

        @Override
        public @NonNull ItemModel bake(ItemModel.BakingContext context, @NonNull Matrix4fc transformation) {
            // Reads the vanilla parent block model and adopts its GUI light setting and display
            // transforms. Sculpted items are then held and shown in inventories like ordinary
            // blocks.
            ResolvedModel block = context.blockModelBaker().getModel(ModelLocationUtils.decorateBlockModelLocation("block"));
            return new SculptedItemModel(block.getTopGuiLight().lightLikeBlock(), block.getTopTransforms());
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            // Delegates to the chiseled block item model so every model it needs is loaded before
            // baking.
            new ChiseledBlockItemModel.Unbaked().resolveDependencies(resolver);
        }
    }
}
