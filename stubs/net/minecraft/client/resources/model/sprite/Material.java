// Stand-in for the game's Material: only its baked form, a sprite, is used here.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface Material {
    record Baked(TextureAtlasSprite sprite, boolean forceTranslucent) {
    }
}
