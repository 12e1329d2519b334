// Stand-in for the game's CakeBlock: a block with a bites property, starting uneaten.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CakeBlock extends Block {
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 6);

    public CakeBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(BITES, 0)));
    }
}
