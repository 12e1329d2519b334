// Stand-in for the game's HolderSet: a fixed set of registry holders.
package net.minecraft.core;

import java.util.List;

public record HolderSet<T>(List<Holder<T>> holders) {
    public boolean contains(Holder<T> holder) {
        return holders.contains(holder);
    }
}
