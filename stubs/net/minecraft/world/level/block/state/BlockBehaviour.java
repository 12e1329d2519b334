// Stand-in for the game's BlockBehaviour: block properties and the protected hooks a block state calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData);

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Holds only the loot-table switch; every other block setting is absent, so ofFullCopy copies
     * just that one.
     */
    public static class Properties {
        private boolean hasLootTable = true;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasLootTable = block.properties.hasLootTable;
            return copy;
        }

        public Properties noLootTable() {
            this.hasLootTable = false;
            return this;
        }

        public boolean hasLootTable() {
            return hasLootTable;
        }
    }
}
