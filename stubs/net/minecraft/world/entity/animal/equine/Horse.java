// Stand-in for the game's Horse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's horse and mob superclasses.
 */
public class Horse extends LivingEntity {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
