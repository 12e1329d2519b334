// Stand-in for the game's BakedQuad: the box a quad covers (block units) and its material.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.joml.Vector3fc;

public record BakedQuad(Vector3fc from, Vector3fc to, MaterialInfo materialInfo) {
    public record MaterialInfo(TextureAtlasSprite sprite, int tintIndex) {
    }
}
