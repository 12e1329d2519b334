/*
 * Places a cake crafted with a chiseled stone block and checks that the cake keeps a one-item copy
 * of the stack it came from through picking, saving and loading, and syncing to a watching client.
 * A cake set without an item picks a plain cake.
 */
package dev.obmevel.chiseledequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.block.SculptedCakeBlockEntity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

class SculptedCakeTest extends TestWorld {
    private static final BlockPos CAKE_POS = BlockPos.ZERO.above();

    @Test
    void placedSculptedCakeKeepsPicksSavesAndSyncsItsDesign() {
        var watching = new ClientLevel();
        // The watcher is added before placing, so the client-side check at the end sees what the
        // placement sends to watchers.
        level.addWatcher(watching);
        ItemStack held = hold(craft(new ItemStack(Items.CAKE), chiseledBlock(Blocks.STONE)));
        // A stack of two shows that placing uses exactly one, while the stored design still has a
        // count of one.
        held.setCount(2);
        useOnTop(BlockPos.ZERO);
        level.tick();
        BlockState state = level.getBlockState(CAKE_POS);
        var cake = (SculptedCakeBlockEntity) level.getBlockEntity(CAKE_POS);
        assertEquals(1, held.getCount());
        assertEquals(1, cake.getDesign().getCount());
        assertTrue(ItemStack.isSameItemSameComponents(held, cake.getDesign()));
        ItemStack picked = state.getCloneItemStack(level, CAKE_POS, true);
        assertTrue(ItemStack.matches(cake.getDesign(), picked));
        // The picked stack must be a separate copy, so changing it leaves the stored design alone.
        assertNotSame(cake.getDesign(), picked);

        var loaded = new SculptedCakeBlockEntity(CAKE_POS, state);
        loaded.loadWithComponents(new ValueInput(cake.saveWithoutMetadata(level.registryAccess())));
        assertTrue(ItemStack.matches(cake.getDesign(), loaded.getDesign()));
        var client = (SculptedCakeBlockEntity) watching.getBlockEntity(CAKE_POS);
        assertTrue(ItemStack.matches(cake.getDesign(), client.getDesign()));
    }

    @Test
    void cakeWithoutADesignPicksAPlainCake() {
        // Setting the block directly skips the item, so the design stays ItemStack.EMPTY.
        level.setBlock(CAKE_POS, ChiseledEquipment.SCULPTED_CAKE_BLOCK.get().defaultBlockState());
        assertTrue(level.getBlockState(CAKE_POS).getCloneItemStack(level, CAKE_POS, true).is(Items.CAKE));
    }
}
