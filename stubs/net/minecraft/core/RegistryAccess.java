// Stand-in for the game's RegistryAccess: the built-in registries are the only ones.
package net.minecraft.core;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();
}
