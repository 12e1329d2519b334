// Stand-in for the game's Blocks: the vanilla blocks used here, under their usual ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noLootTable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block CAKE = register("cake", new CakeBlock(BlockBehaviour.Properties.of()));
    /**
     * A plain block here, without the game's leaf decay or light behaviour.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }
}
