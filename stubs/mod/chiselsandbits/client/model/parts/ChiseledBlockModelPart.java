// Stand-in for the chisel mod's ChiseledBlockModelPart: one part's quads, and the box they span.
package mod.chiselsandbits.client.model.parts;

import java.util.function.Supplier;

import net.minecraft.client.resources.model.QuadCollection;
import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public record ChiseledBlockModelPart(QuadCollection quads) {
    public Supplier<Vector3fc[]> extendsCalculator() {
        return () -> {
            Vector3f min = new Vector3f(Float.MAX_VALUE);
            Vector3f max = new Vector3f(-Float.MAX_VALUE);
            for (BakedQuad quad : quads.getAll()) {
                min.min(quad.from());
                max.max(quad.to());
            }
            return new Vector3fc[] {min, max};
        };
    }
}
