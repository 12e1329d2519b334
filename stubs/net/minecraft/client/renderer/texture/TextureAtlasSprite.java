// Stand-in for the game's TextureAtlasSprite: a texture named by its id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents) {
}
