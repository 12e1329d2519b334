/*
 * Per-block-entity render state for sculpted cakes, holding the resolved item render and the keys
 * used to detect when it is stale.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

final class SculptedCakeRenderState extends BlockEntityRenderState {
    final ItemStackRenderState item = new ItemStackRenderState();
    ItemStack cachedSource = ItemStack.EMPTY;
    /**
     * Starts at -1, which matches no real bite count, so the first extraction always resolves the
     * item.
     */
    int cachedBites = -1;
    int bites;
}
