// Stand-in for the game's BlockState: a block with its property values, compared by value.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    public BlockState {
        values = Map.copyOf(values);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + getBlock);
        return (T) values.get(property);
    }

    /**
     * Takes any value, whereas the game throws for one outside the property's allowed values, such
     * as a bites of 9 on cake.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        getValue(property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }

    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) {
        return ((BlockBehaviour) getBlock).getCloneItemStack(level, pos, this, includeData);
    }

    public RenderShape getRenderShape() {
        return ((BlockBehaviour) getBlock).getRenderShape(this);
    }
}
