// Stand-in for the game's ItemStackTemplate: an immutable stack from which copies are made.
package net.minecraft.world.item;

public final class ItemStackTemplate {
    private final ItemStack stack;

    public ItemStackTemplate(ItemStack stack) {
        this.stack = stack.copy();
    }

    public ItemStack create() {
        return stack.copy();
    }
}
