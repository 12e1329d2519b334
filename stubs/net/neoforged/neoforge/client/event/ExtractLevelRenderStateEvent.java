// Stand-in for the loader's ExtractLevelRenderStateEvent: fired each frame while the level's render state is extracted.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.LevelRenderer;
import net.neoforged.bus.api.Event;

public class ExtractLevelRenderStateEvent extends Event {
    private final LevelRenderer levelRenderer;

    public ExtractLevelRenderStateEvent(LevelRenderer levelRenderer) {
        this.levelRenderer = levelRenderer;
    }

    public LevelRenderer getLevelRenderer() {
        return levelRenderer;
    }
}
