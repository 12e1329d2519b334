// Stand-in for the game's ResolvableModel: a model names the models it needs before baking.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public interface ResolvableModel {
    void resolveDependencies(Resolver resolver);

    @FunctionalInterface
    interface Resolver {
        void markDependency(Identifier model);
    }
}
