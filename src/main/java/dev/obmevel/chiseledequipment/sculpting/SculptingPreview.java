package dev.obmevel.chiseledequipment.sculpting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The eight world-space corners of an outlined box. Bit 0 of a corner's index picks max x, bit 1
 * max y and bit 2 max z, so corners whose indices differ in one bit share an edge.
 */
public record SculptingPreview(List<Vec3> corners) {
    public static SculptingPreview fromBox(AABB box, Function<Vec3, Vec3> toWorld) {
        List<Vec3> corners = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            corners.add(toWorld.apply(new Vec3(
                    (i & 1) != 0 ? box.maxX : box.minX,
                    (i & 2) != 0 ? box.maxY : box.minY,
                    (i & 4) != 0 ? box.maxZ : box.minZ)));
        }
        return new SculptingPreview(List.copyOf(corners));
    }
}
