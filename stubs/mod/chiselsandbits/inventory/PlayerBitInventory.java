// Stand-in for the chisel mod's player bit inventory: bit stacks in the player's main inventory.
package mod.chiselsandbits.inventory;

import java.util.Optional;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.inventory.bit.IBitInventory;
import mod.chiselsandbits.item.bit.BitItem;
import mod.chiselsandbits.registrars.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PlayerBitInventory implements IBitInventory {
    private final Player player;

    public PlayerBitInventory(Player player) {
        this.player = player;
    }

    private Optional<ItemStack> find(BlockInformation information) {
        return player.getInventory().getNonEquipmentItems().stream()
                .filter(stack -> stack.getItem() instanceof BitItem bit && bit.getBlockInformation(stack).equals(information))
                .findFirst();
    }

    @Override
    public boolean canExtractOne(BlockInformation information) {
        return find(information).isPresent();
    }

    @Override
    public void extractOne(BlockInformation information) {
        find(information).ifPresent(stack -> stack.shrink(1));
    }

    @Override
    public void insertOrDiscard(BlockInformation information, int count) {
        ItemStack bits = ModItems.BIT.createStack(information, count);
        if (!player.addItem(bits)) player.drop(bits, false);
    }
}
