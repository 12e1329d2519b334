/*
 * Arrow render state plus a reusable item render state and a flag choosing it over the vanilla
 * arrow.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.renderer.entity.state.TippableArrowRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

final class ChiseledArrowRenderState extends TippableArrowRenderState {
    final ItemStackRenderState item = new ItemStackRenderState();
    boolean sculpted;
}
