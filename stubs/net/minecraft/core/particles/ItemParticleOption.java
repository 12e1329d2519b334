// Stand-in for the game's ItemParticleOption: the item an item particle shows.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStackTemplate;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStackTemplate item) {
    public ItemStackTemplate getItem() {
        return item;
    }
}
