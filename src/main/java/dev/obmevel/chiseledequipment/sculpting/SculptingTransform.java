package dev.obmevel.chiseledequipment.sculpting;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Maps between world space and a stand's upright local space: blocks from the stand's feet, y up,
 * z along the model's z. The renderer draws local (x, y, z) at world offset (x, y, -z), and when
 * the pose is upside down it lifts by the box height plus 0.1 and turns half a circle about Z,
 * giving (-x, height + 0.1 - y, -z).
 */
public final class SculptingTransform {
    private static final double UPSIDE_DOWN_LIFT = 0.1D;

    private SculptingTransform() {
    }

    public static Vec3 toUprightLocal(SculptingStandEntity stand, Vec3 world) {
        return flip(stand, world.subtract(stand.position()));
    }

    public static Vec3 toWorld(SculptingStandEntity stand, Vec3 local) {
        return stand.position().add(flip(stand, local));
    }

    /** The mapping is its own inverse, so one method serves both directions. */
    private static Vec3 flip(SculptingStandEntity stand, Vec3 point) {
        if (!stand.sculptingPose().isUpsideDown()) {
            return new Vec3(point.x, point.y, -point.z);
        }
        AABB box = stand.getBoundingBox();
        return new Vec3(-point.x, box.maxY - box.minY + UPSIDE_DOWN_LIFT - point.y, -point.z);
    }
}
