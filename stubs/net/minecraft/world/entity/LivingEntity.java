// Stand-in for the game's LivingEntity: equipment slots, saved with the entity, and the server's equipment-change event.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float yHeadRot;
    public float yBodyRot;
    public float yHeadRotO;
    public float yBodyRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Only health and armor; the game's living set holds many more attributes.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add("minecraft:max_health", 20.0D).add("minecraft:armor", 0.0D);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack previous = getItemBySlot(slot);
        equipment.put(slot, stack);
        // Posts at once on set; the game detects equipment changes in the entity's tick and posts
        // then.
        if (!level().isClientSide() && !ItemStack.matches(previous, stack)) {
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, previous, stack));
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // One field per slot; the game saves all equipment under a single equipment field.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            output.store("equipment." + slot.getName(), ItemStack.OPTIONAL_CODEC, getItemBySlot(slot));
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, input.read("equipment." + slot.getName(), ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        }
    }
}
