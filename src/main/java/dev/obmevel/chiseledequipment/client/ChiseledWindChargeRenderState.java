/*
 * Wind charge render state with an item model state and a flag saying whether the sculpted design
 * replaces the vanilla visual.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

final class ChiseledWindChargeRenderState extends EntityRenderState {
    final ItemStackRenderState item = new ItemStackRenderState();
    boolean sculpted;
}
