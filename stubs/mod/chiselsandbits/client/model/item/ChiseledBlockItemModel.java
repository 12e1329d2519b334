// Stand-in for the chisel mod's chiseled block item model: one layer per model part, with its quads.
package mod.chiselsandbits.client.model.item;

import com.mojang.serialization.MapCodec;

import mod.chiselsandbits.client.model.block.ChiseledBlockStateModelManager;
import mod.chiselsandbits.client.model.information.ChiseledBlockModelInformation;
import mod.chiselsandbits.client.model.parts.ChiseledBlockModelPart;

import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4fc;

public final class ChiseledBlockItemModel implements ItemModel {
    @Override
    public void update(ItemStackRenderState output, ItemStack stack, ItemModelResolver resolver, ItemDisplayContext displayContext,
            ClientLevel level, ItemOwner owner, int seed) {
        ChiseledBlockModelInformation information = ChiseledBlockStateModelManager.getInstance().get(stack);
        output.appendModelIdentityElement(this);
        output.appendModelIdentityElement(information.key());
        for (ChiseledBlockModelPart part : information.parts()) {
            ItemStackRenderState.LayerRenderState layer = output.newLayer();
            layer.prepareQuadList().addAll(part.quads().getAll());
            layer.setExtents(part.extendsCalculator());
        }
    }

    public record Unbaked() implements ItemModel.Unbaked {
        private static final MapCodec<Unbaked> CODEC = MapCodec.unit(Unbaked::new);

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc transformation) {
            return new ChiseledBlockItemModel();
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            resolver.markDependency(ModelLocationUtils.decorateBlockModelLocation("block"));
        }
    }
}
