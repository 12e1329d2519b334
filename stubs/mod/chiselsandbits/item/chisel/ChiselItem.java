// Stand-in for the chisel mod's chisel: a damageable chiseling tool.
package mod.chiselsandbits.item.chisel;

import mod.chiselsandbits.api.item.chisel.IChiselingItem;

import net.minecraft.world.item.Item;

public class ChiselItem extends Item implements IChiselingItem {
    public ChiselItem(Properties properties) {
        super(properties);
    }
}
