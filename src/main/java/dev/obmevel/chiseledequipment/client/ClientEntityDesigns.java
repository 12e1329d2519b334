/*
 * Client-side map from entity id to the design stack received for that entity. put stores a copy,
 * get returns the empty stack for unknown ids, and remove drops the entry.
 */
package dev.obmevel.chiseledequipment.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

final class ClientEntityDesigns {
    private static final Map<Integer, ItemStack> DESIGNS = new HashMap<>();

    private ClientEntityDesigns() {
    }

    static void put(int entityId, ItemStack stack) {
        DESIGNS.put(entityId, stack.copy());
    }

    static ItemStack get(int entityId) {
        return DESIGNS.getOrDefault(entityId, ItemStack.EMPTY);
    }

    static void remove(int entityId) {
        DESIGNS.remove(entityId);
    }
}
