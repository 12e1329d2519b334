// Stand-in for the game's CraftingInput: the stacks in the crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) {
        this.items = List.copyOf(items);
    }

    /**
     * Has no grid width or height, unlike the game's.
     */
    public static CraftingInput of(List<ItemStack> items) {
        return new CraftingInput(items);
    }

    public int size() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }
}
