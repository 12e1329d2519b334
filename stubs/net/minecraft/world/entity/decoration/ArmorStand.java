// Stand-in for the game's ArmorStand: a living entity with the armor stand's flags and attributes.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean showBasePlate = true;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes();
    }

    public void setNoBasePlate(boolean noBasePlate) {
        this.showBasePlate = !noBasePlate;
    }

    /**
     * Fixed false, like isSmall; the game reads both from the stand's flags.
     */
    public boolean isMarker() {
        return false;
    }

    public boolean isSmall() {
        return false;
    }
}
