// Stand-in for the game's GizmoProperties: one debug line as drawn, with its colour, width and depth setting.
package net.minecraft.gizmos;

import net.minecraft.world.phys.Vec3;

public final class GizmoProperties {
    public final Vec3 from;
    public final Vec3 to;
    public final int color;
    public final float width;
    public boolean alwaysOnTop;

    GizmoProperties(Vec3 from, Vec3 to, int color, float width) {
        this.from = from;
        this.to = to;
        this.color = color;
        this.width = width;
    }

    public GizmoProperties setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }
}
