// Stand-in for the chisel mod's IBitInventoryManager: the bit inventory of a player.
package mod.chiselsandbits.api.inventory.management;

import mod.chiselsandbits.api.inventory.bit.IBitInventory;
import mod.chiselsandbits.inventory.PlayerBitInventory;

import net.minecraft.world.entity.player.Player;

public interface IBitInventoryManager {
    static IBitInventoryManager getInstance() {
        return PlayerBitInventory::new;
    }

    IBitInventory create(Player player);
}
