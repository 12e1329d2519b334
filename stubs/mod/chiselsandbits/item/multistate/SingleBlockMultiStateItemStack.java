// Stand-in for the chisel mod's SingleBlockMultiStateItemStack: reads and writes one block's bits on a stack.
package mod.chiselsandbits.item.multistate;

import mod.chiselsandbits.api.item.multistate.IMultiStateItemStack;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;
import mod.chiselsandbits.registrars.ModDataComponentTypes;
import mod.chiselsandbits.registrars.ModItems;

import net.minecraft.world.item.ItemStack;

/**
 * Keeps its own clone of the stack's bit snapshot and clones again on every read or write; an
 * all-air snapshot gives an empty stack.
 */
public final class SingleBlockMultiStateItemStack implements IMultiStateItemStack {
    private final IMultiStateSnapshot snapshot;

    public SingleBlockMultiStateItemStack(ItemStack stack) {
        IMultiStateSnapshot data = stack.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
        this.snapshot = data == null ? new MultiStateSnapshot() : data.clone();
    }

    SingleBlockMultiStateItemStack(IMultiStateSnapshot snapshot) {
        this.snapshot = snapshot.clone();
    }

    @Override
    public IMultiStateSnapshot createSnapshot() {
        return snapshot.clone();
    }

    @Override
    public void writeDataTo(ItemStack stack) {
        stack.set(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get(), snapshot.clone());
    }

    /** A chiseled block stack carrying these bits; empty when every bit is air. */
    @Override
    public ItemStack toBlockStack() {
        if (snapshot.stream().allMatch(entry -> entry.getBlockInformation().isAir())) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(ModItems.CHISELED_BLOCK);
        writeDataTo(stack);
        return stack;
    }
}
