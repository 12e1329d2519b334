/*
 * End crystal render state plus a reusable item render state and a flag choosing it over the
 * vanilla crystal.
 */
package dev.obmevel.chiseledequipment.client;

import net.minecraft.client.renderer.entity.state.EndCrystalRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

final class ChiseledEndCrystalRenderState extends EndCrystalRenderState {
    final ItemStackRenderState item = new ItemStackRenderState();
    boolean sculpted;
}
