/*
 * Trident render state with its own item model state and a flag that picks the sculpted drawing
 * over the vanilla one.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

final class ChiseledTridentRenderState extends ThrownTridentRenderState {
    final ItemStackRenderState item = new ItemStackRenderState();
    boolean sculpted;
}
