// Stand-in for the game's Gizmos: debug lines go into the collection that is open (none open: dropped).
package net.minecraft.gizmos;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static List<GizmoProperties> open;

    public static TemporaryCollection withCollector(List<GizmoProperties> target) {
        List<GizmoProperties> previous = open;
        open = target;
        return () -> open = previous;
    }

    public static GizmoProperties line(Vec3 from, Vec3 to, int color, float width) {
        GizmoProperties line = new GizmoProperties(from, to, color, width);
        if (open != null) open.add(line);
        return line;
    }

    public interface TemporaryCollection extends AutoCloseable {
        @Override
        void close();
    }
}
