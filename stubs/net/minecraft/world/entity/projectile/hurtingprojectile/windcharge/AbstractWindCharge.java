// Stand-in for the game's AbstractWindCharge.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Skips the game's hurting-projectile superclass.
 */
public abstract class AbstractWindCharge extends Projectile {
    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }
}
