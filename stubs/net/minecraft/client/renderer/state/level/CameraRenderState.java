// Stand-in for the game's CameraRenderState.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
