// Stand-in for the game's ItemTransform: rotation, translation and scale for one display context.
package net.minecraft.client.resources.model.cuboid;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F));
}
