// Stand-in for the game's HolderLookup: only the Provider marker that the registry-aware codecs take.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
