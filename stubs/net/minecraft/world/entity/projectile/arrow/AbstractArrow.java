// Stand-in for the game's AbstractArrow: a projectile that carries the stack it was made from.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private ItemStack pickupItemStack = ItemStack.EMPTY;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public void setPickupItemStack(ItemStack stack) {
        this.pickupItemStack = stack.copy();
    }

    public ItemStack getPickupItemStackOrigin() {
        return pickupItemStack;
    }
}
