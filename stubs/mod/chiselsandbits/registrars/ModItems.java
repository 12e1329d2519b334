// Stand-in for the chisel mod's item registrar: a bit, a chisel and a chiseled block item.
package mod.chiselsandbits.registrars;

import mod.chiselsandbits.item.bit.BitItem;
import mod.chiselsandbits.item.chisel.ChiselItem;
import mod.chiselsandbits.item.multistate.ChiseledBlockItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ModItems {
    /**
     * Fields hold items registered at class load; the mod's registrar exposes registry suppliers
     * instead.
     */
    public static final BitItem BIT = register("block_bit", new BitItem(new Item.Properties()));
    public static final ChiselItem CHISEL = register("chisel", new ChiselItem(new Item.Properties().durability(100)));
    public static final ChiseledBlockItem CHISELED_BLOCK = register("chiseled_block", new ChiseledBlockItem(new Item.Properties()));

    private static <T extends Item> T register(String name, T item) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("chiselsandbits", name), item);
    }
}
