// Stand-in for the game's EndCrystalItem: spawns an end crystal above the clicked block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EndCrystalItem extends Item {
    public EndCrystalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos above = context.getClickedPos().above();
        // Needs only air above; the game also needs obsidian or bedrock clicked and no entities
        // there.
        if (!level.getBlockState(above).isAir()) return InteractionResult.FAIL;
        if (!level.isClientSide()) {
            EndCrystal crystal = new EndCrystal(EntityType.END_CRYSTAL, level);
            Vec3 bottom = above.getBottomCenter();
            crystal.snapTo(bottom.x, bottom.y, bottom.z, 0.0F, 0.0F);
            level.addFreshEntity(crystal);
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
