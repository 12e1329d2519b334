// Stand-in for the game's Player: inventory, abilities, view ray, and the game's use, interact and attack actions with their events.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setSelectedItem(stack);
        else super.setItemSlot(slot, stack);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * Gives the drop no throw motion or pickup delay; the game throws the stack forward.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity drop = new ItemEntity(level(), getEyePosition(), stack);
        level().addFreshEntity(drop);
        return drop;
    }

    /**
     * Fixed at 3; the game reads the player's entity interaction range attribute.
     */
    public double entityInteractionRange() {
        return 3.0D;
    }

    /**
     * Always the standing eye height; the game's varies with pose.
     */
    public Vec3 getEyePosition() {
        return position().add(0.0D, 1.62D, 0.0D);
    }

    /**
     * Ignores partialTicks; the game interpolates the rotation with it.
     */
    public Vec3 getViewVector(float partialTicks) {
        double pitch = Math.toRadians(getXRot());
        double yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Interacts with the entity under the view ray, at the hit point relative to the entity. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        Vec3 eye = getEyePosition();
        Vec3 hit = target.getBoundingBox().clip(eye, eye.add(getViewVector(1.0F).scale(entityInteractionRange()))).orElse(null);
        if (hit == null) return InteractionResult.PASS;
        Vec3 local = hit.subtract(target.position());
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, local));
        return event.isCanceled() ? event.getCancellationResult() : target.interact(this, hand, local);
    }

    public void attack(Entity target) {
        if (!NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled() && level() instanceof ServerLevel server) {
            // Fixed 1 damage; the game uses the attack damage attribute, criticals and knockback.
            target.hurtServer(server, new DamageSource(this), 1.0F);
        }
    }

    /** Uses the held item on a block face. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos, face));
        return event.isCanceled() ? event.getCancellationResult() : getItemInHand(hand).getItem().useOn(new UseOnContext(this, hand, pos, face));
    }
}
