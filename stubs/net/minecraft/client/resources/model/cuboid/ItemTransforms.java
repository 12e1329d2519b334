// Stand-in for the game's ItemTransforms: a model's transform per display context.
package net.minecraft.client.resources.model.cuboid;

import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public record ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
    public ItemTransform getTransform(ItemDisplayContext context) {
        return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }
}
