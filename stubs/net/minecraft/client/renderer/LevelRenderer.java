// Stand-in for the game's LevelRenderer: keeps the debug lines drawn for the current frame.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;

public final class LevelRenderer {
    public final List<GizmoProperties> perFrameGizmos = new ArrayList<>();

    public Gizmos.TemporaryCollection collectPerFrameGizmos() {
        return Gizmos.withCollector(perFrameGizmos);
    }
}
