// Stand-in for the game's BreakingItemParticle: an item fragment drawn with one sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class BreakingItemParticle extends Particle {
    public final TextureAtlasSprite sprite;

    public BreakingItemParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** Vanilla's provider: the sprite is the item texture named by the stack's item model id. */
    public static class Provider implements ParticleProvider<ItemParticleOption> {
        @Override
        public Particle createParticle(ItemParticleOption options, ClientLevel level, double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
            Identifier model = options.getItem().create().get(DataComponents.ITEM_MODEL);
            return new BreakingItemParticle(level, x, y, z, xSpeed, ySpeed, zSpeed,
                    new TextureAtlasSprite(Identifier.fromNamespaceAndPath(model.namespace(), "item/" + model.path())));
        }
    }
}
