// Stand-in for the loader's DeferredItem: a deferred holder for an item.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    DeferredItem(Identifier id) {
        super(Registries.ITEM, id);
    }

    @Override
    public Item asItem() {
        return get();
    }
}
