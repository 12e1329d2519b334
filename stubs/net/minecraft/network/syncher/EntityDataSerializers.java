// Stand-in for the game's EntityDataSerializers: the value kinds used here.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>(ItemStack.class);
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(Integer.class);
}
