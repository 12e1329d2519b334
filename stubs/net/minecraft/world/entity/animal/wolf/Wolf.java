// Stand-in for the game's Wolf.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's animal and mob superclasses.
 */
public class Wolf extends LivingEntity {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }
}
