/*
 * A cake block that also owns a block entity remembering the item stack it was placed from.
 * Placing stores that stack in the SculptedCakeBlockEntity. Pick-block reads it back as a copy, or
 * gives a plain cake when nothing is stored. The block's own model is not drawn.
 */
package dev.obmevel.chiseledequipment.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

/** Cake that keeps the sculpted item it was placed from and hands it back when picked. */
public final class SculptedCakeBlock extends CakeBlock implements EntityBlock {

    public SculptedCakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed cake gets its own entity, which is where setPlacedBy keeps the design.
        return new SculptedCakeBlockEntity(pos, state);
    }

    @Override
    protected @NonNull RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void setPlacedBy(
            Level level,
            BlockPos pos,
            BlockState state,
            @Nullable LivingEntity placer,
            ItemStack stack
    ) {
        // The vanilla placement logic runs first; if the lookup then finds no entity, or one of
        // another type, the stack is not recorded.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof SculptedCakeBlockEntity cake) {
            cake.setDesign(stack);
        }
    }

    @Override
    protected @NonNull ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // An empty stored stack falls through to the plain cake below.
        if (level.getBlockEntity(pos) instanceof SculptedCakeBlockEntity cake && !cake.getDesign().isEmpty()) {
            return cake.getDesign().copy();
        }
        return new ItemStack(Items.CAKE);
    }
}
