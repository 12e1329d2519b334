/*
 * Places a sculpting stand entity when the item is used on the top face of a block. The stand
 * comes from the supplied entity type and is positioned at the bottom centre of the block above
 * the clicked one. It is spawned only on the server, and only if its bounding box is free of
 * collisions. One item is consumed unless the player builds instantly.
 */
package dev.obmevel.chiseledequipment.item;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SculptingStandItem extends Item {
    /**
     * Read through get() only when the item is used, never in the constructor.
     */
    private final Supplier<EntityType<SculptingStandEntity>> entityType;

    public SculptingStandItem(Supplier<EntityType<SculptingStandEntity>> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Only the top face is accepted, so clicks on the sides or the bottom fail without
        // creating anything.
        if (context.getClickedFace() != Direction.UP) {
            return InteractionResult.FAIL;
        }

        Level level = context.getLevel();
        Vec3 placement = context.getClickedPos().above().getBottomCenter();
        SculptingStandEntity stand = entityType.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (stand == null) {
            return InteractionResult.FAIL;
        }

        // The entity must be positioned before the collision check, because its bounding box
        // follows its position; yaw and pitch start at zero.
        stand.snapTo(placement.x, placement.y, placement.z, 0.0F, 0.0F);
        if (!level.noCollision(stand, stand.getBoundingBox())) {
            return InteractionResult.FAIL;
        }

        // Both sides run the checks and return SUCCESS, but only the server adds the entity and
        // shrinks the stack.
        if (!level.isClientSide()) {
            level.addFreshEntity(stand);
            // With no player in the context, the stack is still shrunk, just as in survival.
            if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }

        return InteractionResult.SUCCESS;
    }
}
