/*
 * Keeps an armor-stand-based entity fixed in place as a holder for equipment, shaped as human,
 * horse or wolf according to its entity type. Human stands use the inherited head, chest, legs and
 * feet slots; horse and wolf stands keep their body and saddle items in synced entity data, which
 * is also written to and read from save data. Right-clicking with an empty hand on an empty stand
 * cycles its pose; otherwise interact fits or removes one item, giving sculpted items without an
 * articulated design a starting design. Any server-side damage drops the contents, usually the
 * stand item too, and removes the entity.
 */
package dev.obmevel.chiseledequipment.entity;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor;
import dev.obmevel.chiseledequipment.design.SculpturePart;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class SculptingStandEntity extends ArmorStand {
    private static final String BODY_SAVE_KEY = "BodyEquipment";
    private static final String SADDLE_SAVE_KEY = "SaddleEquipment";
    private static final String POSE_SAVE_KEY = "SculptingPose";
    /**
     * Body and saddle stacks for horse and wolf stands live in synced data rather than the
     * armor-stand slots, so clients receive them along with the pose.
     */
    private static final EntityDataAccessor<ItemStack> DATA_BODY_EQUIPMENT = SynchedEntityData.defineId(
            SculptingStandEntity.class,
            EntityDataSerializers.ITEM_STACK
    );
    private static final EntityDataAccessor<ItemStack> DATA_SADDLE_EQUIPMENT = SynchedEntityData.defineId(
            SculptingStandEntity.class,
            EntityDataSerializers.ITEM_STACK
    );
    /**
     * The pose is stored as its enum ordinal, so reordering the SculptingStandPose constants
     * changes the meaning of saved and synced values.
     */
    private static final EntityDataAccessor<Integer> DATA_SCULPTING_POSE = SynchedEntityData.defineId(
            SculptingStandEntity.class,
            EntityDataSerializers.INT
    );

    /**
     * Null until the first tick and never saved, so after a reload the stand anchors wherever it
     * was loaded.
     */
    private Vec3 anchorPosition;

    public SculptingStandEntity(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.setNoBasePlate(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent's synced values are defined first, then the three added here, each starting
        // empty or NORMAL.
        super.defineSynchedData(builder);
        builder.define(DATA_BODY_EQUIPMENT, ItemStack.EMPTY);
        builder.define(DATA_SADDLE_EQUIPMENT, ItemStack.EMPTY);
        builder.define(DATA_SCULPTING_POSE, SculptingStandPose.NORMAL.ordinal());
    }

    /**
     * Any type other than the human and horse stand types is treated as a wolf stand.
     */
    public SculptingStandKind kind() {
        if (this.getType() == ChiseledEquipment.HUMAN_SCULPTING_STAND_ENTITY.get()) {
            return SculptingStandKind.HUMAN;
        }
        return this.getType() == ChiseledEquipment.HORSE_SCULPTING_STAND_ENTITY.get()
                ? SculptingStandKind.HORSE : SculptingStandKind.WOLF;
    }

    public SculptingStandPose sculptingPose() {
        return SculptingStandPose.byId(this.entityData.get(DATA_SCULPTING_POSE));
    }

    public void setSculptingPose(SculptingStandPose pose) {
        this.entityData.set(DATA_SCULPTING_POSE, pose.ordinal());
    }

    public ItemStack getBodyEquipment() {
        return this.entityData.get(DATA_BODY_EQUIPMENT);
    }

    /**
     * Stores a one-item copy, so the stored count is always 1 whatever the size of the passed
     * stack.
     */
    public void setBodyEquipment(ItemStack stack) {
        this.entityData.set(DATA_BODY_EQUIPMENT, stack.copyWithCount(1));
    }

    public ItemStack getSaddleEquipment() {
        return this.entityData.get(DATA_SADDLE_EQUIPMENT);
    }

    public void setSaddleEquipment(ItemStack stack) {
        this.entityData.set(DATA_SADDLE_EQUIPMENT, stack.copyWithCount(1));
    }

    /**
     * Only SADDLE reads the saddle stack; every other slot, including HEAD or FEET, reads the body
     * stack.
     */
    public ItemStack getEquipmentForSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.SADDLE ? this.getSaddleEquipment() : this.getBodyEquipment();
    }

    public void setEquipmentForSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.SADDLE) {
            this.setSaddleEquipment(stack);
        } else {
            this.setBodyEquipment(stack);
        }
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack held = player.getItemInHand(hand);
        // An empty hand on a stand with nothing fitted only cycles the pose; the server changes it
        // and reports the new pose name, while the client just returns SUCCESS.
        if (held.isEmpty() && !this.hasAnyEquipment()) {
            if (!this.level().isClientSide()) {
                SculptingStandPose next = this.sculptingPose().next(this.kind());
                this.setSculptingPose(next);
                ((ServerPlayer) player).sendOverlayMessage(
                        Component.translatable(
                                "chiseled_equipment.sculpting.pose",
                                Component.translatable("chiseled_equipment.pose." + next.serializedName())
                        )
                );
            }
            return InteractionResult.SUCCESS;
        }

        // Human stands take a separate path because they use the four armor slots and pick a slot
        // from the click height.
        if (this.kind() == SculptingStandKind.HUMAN) return this.interactHuman(player, hand, location);

        if (held.isEmpty()) {
            if (!this.level().isClientSide()) {
                // The saddle comes off before the body, so a horse stand holding both needs two
                // empty-hand clicks to clear.
                ItemStack removed = !this.getSaddleEquipment().isEmpty()
                        ? this.takeSaddleEquipment() : this.takeBodyEquipment();
                // If the inventory has no room, the removed item is dropped at the player instead
                // of being lost.
                if (!removed.isEmpty() && !player.addItem(removed)) {
                    player.drop(removed, false);
                }
            }
            return InteractionResult.SUCCESS;
        }

        Equippable equippable = held.get(DataComponents.EQUIPPABLE);
        if (equippable == null) return InteractionResult.PASS;

        EquipmentSlot targetSlot = equippable.slot();
        // Horse stands accept saddle and body items, wolf stands only body items; anything else
        // passes so other handling can run.
        if (targetSlot == EquipmentSlot.SADDLE && this.kind() != SculptingStandKind.HORSE) return InteractionResult.PASS;
        if (targetSlot != EquipmentSlot.SADDLE && targetSlot != EquipmentSlot.BODY) return InteractionResult.PASS;
        // An occupied slot returns FAIL without swapping, so the player must empty it first.
        if (!this.getEquipmentForSlot(targetSlot).isEmpty()) return InteractionResult.FAIL;

        if (!this.level().isClientSide()) {
            ItemStack fitted = held.copyWithCount(1);
            // Sculpted items that already carry a design keep it; others get one rooted at the
            // body part matching the stand's kind.
            if (ChiseledEquipment.isSculpted(fitted)
                    && fitted.get(ChiseledEquipment.ARTICULATED_DESIGN.get()) == null) {
                ArticulatedDesignEditor.ensureDesign(
                        fitted,
                        this.kind() == SculptingStandKind.HORSE ? SculpturePart.HORSE_BODY : SculpturePart.WOLF_BODY
                );
            }
            this.setEquipmentForSlot(targetSlot, fitted);
            // Creative-mode players keep their held item while a copy is fitted.
            if (!player.getAbilities().instabuild) held.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * For human stands only the four armor slots count, so items in the hand slots never block the
     * pose cycle.
     */
    public boolean hasAnyEquipment() {
        if (this.kind() != SculptingStandKind.HUMAN) {
            return !this.getBodyEquipment().isEmpty() || !this.getSaddleEquipment().isEmpty();
        }
        return this.firstOccupiedHumanSlot() != null;
    }

    private InteractionResult interactHuman(Player player, InteractionHand hand, Vec3 location) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) {
            // If the slot at the clicked height is empty, the first filled slot from head to feet
            // is taken instead; for example, a click at height 1.0 on an empty chest with only
            // boots fitted removes the boots.
            EquipmentSlot targetSlot = humanSlotAt(location.y);
            if (this.getItemBySlot(targetSlot).isEmpty()) targetSlot = this.firstOccupiedHumanSlot();
            if (targetSlot == null) return InteractionResult.PASS;
            if (!this.level().isClientSide()) {
                // The slot's stack is copied before the slot is cleared, so the stack handed to
                // the player is a separate object from the one held in the slot.
                ItemStack removed = this.getItemBySlot(targetSlot).copy();
                this.setItemSlot(targetSlot, ItemStack.EMPTY);
                if (!player.addItem(removed)) player.drop(removed, false);
            }
            return InteractionResult.SUCCESS;
        }

        Equippable equippable = held.get(DataComponents.EQUIPPABLE);
        // Only head, chest, legs and feet items are accepted; items for hands, body or saddle
        // pass.
        if (equippable == null || !isHumanArmorSlot(equippable.slot())) return InteractionResult.PASS;

        EquipmentSlot targetSlot = equippable.slot();
        if (!this.getItemBySlot(targetSlot).isEmpty()) return InteractionResult.FAIL;

        if (!this.level().isClientSide()) {
            ItemStack fitted = held.copyWithCount(1);
            if (ChiseledEquipment.isSculpted(fitted)
                    && fitted.get(ChiseledEquipment.ARTICULATED_DESIGN.get()) == null) {
                // The initial design part follows the target slot, so boots start from the left
                // foot part.
                ArticulatedDesignEditor.ensureDesign(fitted, initialHumanPart(targetSlot));
            }
            this.setItemSlot(targetSlot, fitted);
            if (!player.getAbilities().instabuild) held.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean isHumanArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
    }

    // Maps the height of the clicked point on the stand to the armor slot shown there.
    private static EquipmentSlot humanSlotAt(double localY) {
        // Thresholds are checked from the top down: a height of 1.5 gives HEAD, 0.9 gives CHEST,
        // 0.5 gives LEGS and 0.2 gives FEET.
        if (localY >= 1.45) return EquipmentSlot.HEAD;
        if (localY >= 0.85) return EquipmentSlot.CHEST;
        if (localY >= 0.35) return EquipmentSlot.LEGS;
        return EquipmentSlot.FEET;
    }

    /**
     * The head-to-feet order decides which item an empty-hand click removes when the clicked slot
     * is empty.
     */
    private EquipmentSlot firstOccupiedHumanSlot() {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        }) {
            if (!this.getItemBySlot(slot).isEmpty()) return slot;
        }
        return null;
    }

    private static SculpturePart initialHumanPart(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> SculpturePart.HUMAN_HEAD;
            case CHEST -> SculpturePart.HUMAN_BODY;
            case LEGS -> SculpturePart.HUMAN_WAIST;
            case FEET -> SculpturePart.HUMAN_LEFT_FOOT;
            // interactHuman only reaches this after isHumanArmorSlot has passed, so the default
            // branch is not hit from this class.
            default -> throw new IllegalArgumentException("Not a humanoid armor slot: " + slot);
        };
    }

    /**
     * Copies the stored stack before clearing the synced value, so the caller gets an independent
     * stack.
     */
    private ItemStack takeBodyEquipment() {
        ItemStack stack = this.getBodyEquipment().copy();
        this.entityData.set(DATA_BODY_EQUIPMENT, ItemStack.EMPTY);
        return stack;
    }

    private ItemStack takeSaddleEquipment() {
        ItemStack stack = this.getSaddleEquipment().copy();
        this.entityData.set(DATA_SADDLE_EQUIPMENT, ItemStack.EMPTY);
        return stack;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The optional codec lets an empty stack be written as well as a filled one.
        output.store(BODY_SAVE_KEY, ItemStack.OPTIONAL_CODEC, this.getBodyEquipment());
        output.store(SADDLE_SAVE_KEY, ItemStack.OPTIONAL_CODEC, this.getSaddleEquipment());
        output.putInt(POSE_SAVE_KEY, this.sculptingPose().ordinal());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys read as empty stacks and NORMAL, and the setters trim any loaded stack to a
        // count of 1.
        this.setBodyEquipment(input.read(BODY_SAVE_KEY, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        this.setSaddleEquipment(input.read(SADDLE_SAVE_KEY, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        this.setSculptingPose(SculptingStandPose.byId(input.getIntOr(POSE_SAVE_KEY, SculptingStandPose.NORMAL.ordinal())));
    }

    @Override
    public void tick() {
        // The anchor is captured before super.tick runs, so it records the position held before
        // any movement that tick could apply.
        if (this.anchorPosition == null) this.anchorPosition = this.position();
        super.tick();
        // Keep the stand fixed at its first position and facing a constant direction.
        this.setNoGravity(true);
        this.setDeltaMovement(Vec3.ZERO);
        // The previous-position fields are reset too, so the previous and current positions match
        // and no motion shows between ticks.
        this.setPos(this.anchorPosition);
        this.xo = this.anchorPosition.x;
        this.yo = this.anchorPosition.y;
        this.zo = this.anchorPosition.z;
        this.xOld = this.anchorPosition.x;
        this.yOld = this.anchorPosition.y;
        this.zOld = this.anchorPosition.z;
        // Rotations and their previous values are zeroed every tick, so any facing given on
        // placement or later is discarded.
        this.setYRot(0.0F);
        this.setXRot(0.0F);
        this.yRotO = 0.0F;
        this.xRotO = 0.0F;
        this.setYHeadRot(0.0F);
        this.setYBodyRot(0.0F);
        this.yHeadRotO = 0.0F;
        this.yBodyRotO = 0.0F;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Any damage breaks the stand whatever the amount; human stands drop their four armor
        // items, while other kinds drop body then saddle.
        if (this.kind() == SculptingStandKind.HUMAN) {
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
            }) {
                ItemStack equipped = this.getItemBySlot(slot);
                if (!equipped.isEmpty()) {
                    this.spawnAtLocation(level, equipped.copy());
                    this.setItemSlot(slot, ItemStack.EMPTY);
                }
            }
        } else {
            if (!this.getBodyEquipment().isEmpty()) this.spawnAtLocation(level, this.takeBodyEquipment());
            if (!this.getSaddleEquipment().isEmpty()) this.spawnAtLocation(level, this.takeSaddleEquipment());
        }
        // Only a creative-mode player breaks the stand without the stand item; damage from any
        // other player or from a non-player source drops it.
        if (!(source.getEntity() instanceof Player player) || !player.getAbilities().instabuild) {
            this.spawnAtLocation(level, new ItemStack(switch (this.kind()) {
                case HUMAN -> ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM.get();
                case HORSE -> ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM.get();
                case WOLF -> ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM.get();
            }));
        }
        this.discard();
        return true;
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        // Each kind gets a fixed hitbox of width by height, the horse being widest at 1.5 and the
        // wolf lowest at 1.1.
        return switch (this.kind()) {
            case HUMAN -> EntityDimensions.fixed(0.8F, 1.9F);
            case HORSE -> EntityDimensions.fixed(1.5F, 1.8F);
            case WOLF -> EntityDimensions.fixed(1.0F, 1.1F);
        };
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * The empty push overloads keep collisions and direct pushes from moving the stand, matching
     * the per-tick reset to the anchor.
     */
    @Override
    public void push(Entity entity) {
    }

    @Override
    public void push(Vec3 movement) {
    }

    @Override
    public void push(double x, double y, double z) {
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        // BLOCK makes pistons unable to push the stand.
        return PushReaction.BLOCK;
    }

}
