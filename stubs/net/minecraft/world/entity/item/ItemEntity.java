// Stand-in for the game's ItemEntity: a dropped stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, Vec3 position, ItemStack item) {
        this(EntityType.ITEM, level);
        // No random starting motion, unlike the game's position constructors.
        setPos(position);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
