// Stand-in for the game's WindCharge: the one a player throws.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WindCharge extends AbstractWindCharge {
    public WindCharge(EntityType<? extends WindCharge> type, Level level) {
        super(type, level);
    }
}
