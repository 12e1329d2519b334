// Stand-in for the game's Level: blocks, block entities and entities in one dimension, with the game's join and leave events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private final boolean clientSide;
    private final ResourceKey<Level> dimension;
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.clientSide = clientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /**
     * Always gives the fixed built-in registry access, where the game's gives the level's own,
     * which includes data-pack registries.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets a block; a new block that is an entity block gets its block entity, the same block keeps it. */
    public void setBlock(BlockPos pos, BlockState state) {
        // Takes no update flags and sends no neighbour updates or block change notices, unlike the
        // game's setBlock.
        BlockState old = getBlockState(pos);
        blocks.put(pos, state);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.getBlock() == state.getBlock()) {
            existing.setBlockState(state);
            return;
        }
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) setBlockEntity(blockEntity);
        }
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** True when no non-air block's full cube overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // The entity argument is ignored and each non-air block counts as a full cube, whereas the
        // game checks real collision shapes and entities.
        for (var entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (!entry.getValue().isAir() && box.intersects(new AABB(pos.getX(), pos.getY(), pos.getZ(),
                    pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1))) {
                return false;
            }
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }
}
