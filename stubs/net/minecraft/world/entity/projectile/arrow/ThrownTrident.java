// Stand-in for the game's ThrownTrident: its weapon is the trident stack it carries.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ItemStack getWeaponItem() {
        return getPickupItemStackOrigin();
    }
}
