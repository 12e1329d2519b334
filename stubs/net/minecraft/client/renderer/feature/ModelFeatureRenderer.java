// Stand-in for the game's ModelFeatureRenderer: only its crumbling overlay type is named here.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static final class CrumblingOverlay {
    }
}
