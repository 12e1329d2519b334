// Stand-in for the game's Bootstrap: registers the vanilla content, and the chisel mod stand-in's, before mods load.
package net.minecraft.server;

import mod.chiselsandbits.registrars.ModDataComponentTypes;
import mod.chiselsandbits.registrars.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    public static void bootStrap() {
        Object[] loaded = {Blocks.AIR, DataComponents.ITEM_MODEL, EntityType.ITEM, Items.AIR,
                ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA, ModItems.BIT};
    }
}
