// Stand-in for the loader's LivingEquipmentChangeEvent: a living entity's slot changed.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class LivingEquipmentChangeEvent extends EntityEvent {
    private final ItemStack to;

    /**
     * The slot and from arguments are dropped here; the loader's event exposes them through
     * getSlot and getFrom.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack from, ItemStack to) {
        super(entity);
        this.to = to;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public ItemStack getTo() {
        return to;
    }
}
