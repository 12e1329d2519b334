// Stand-in for the game's Entity: id, UUID, position and box, motion, synced and persistent data, save and load.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Codec<List<Double>> DOUBLES = Codec.DOUBLE.listOf();
    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private CompoundTag persistentData = new CompoundTag();
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public float yRotO;
    public float xRotO;
    public int tickCount;
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType<?> getType() {
        return type;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public void setPos(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public EntityDimensions getDefaultDimensions(Pose pose) {
        return type.getDimensions();
    }

    public AABB getBoundingBox() {
        EntityDimensions dimensions = getDefaultDimensions(Pose.STANDING);
        double half = dimensions.width() / 2.0D;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + dimensions.height(), position.z + half);
    }

    /** Moves by the entity's motion, falling unless it has no gravity. */
    public void tick() {
        // Falls 0.04 per tick and moves with no collision; in the game the base entity tick moves
        // nothing, and each type moves itself with collision.
        tickCount++;
        xo = xOld = position.x;
        yo = yOld = position.y;
        zo = zOld = position.z;
        if (!noGravity) deltaMovement = deltaMovement.add(0.0D, -0.04D, 0.0D);
        setPos(position.add(deltaMovement));
    }

    public boolean isPushable() {
        // The game's base entity is not pushable; subclasses opt in.
        return true;
    }

    public void push(Entity entity) {
        // Only this entity is pushed, along the full 3D direction; the game pushes both entities
        // apart, horizontally only.
        push(position.subtract(entity.position()).normalize().scale(0.05D));
    }

    public void push(Vec3 movement) {
        push(movement.x, movement.y, movement.z);
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public PushReaction getPistonPushReaction() {
        return PushReaction.NORMAL;
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return InteractionResult.PASS;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        // Even an empty stack is spawned here; the game returns null for one and sets a pickup
        // delay.
        ItemEntity drop = new ItemEntity(level, position, stack);
        level.addFreshEntity(drop);
        return drop;
    }

    public void discard() {
        level.removeEntity(this);
    }

    public final void saveWithoutId(ValueOutput output) {
        // Saves only position, UUID and persistent data; the game saves far more and writes the
        // UUID as an int array.
        output.store("Pos", DOUBLES, List.of(position.x, position.y, position.z));
        output.store("UUID", Codec.STRING, uuid.toString());
        output.tag().put("NeoForgeData", persistentData);
        addAdditionalSaveData(output);
    }

    public final void load(ValueInput input) {
        input.read("Pos", DOUBLES).ifPresent(pos -> snapTo(pos.get(0), pos.get(1), pos.get(2), yRot, xRot));
        input.read("UUID", Codec.STRING).ifPresent(text -> uuid = UUID.fromString(text));
        if (input.tag().get("NeoForgeData") instanceof CompoundTag data) persistentData = data;
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
