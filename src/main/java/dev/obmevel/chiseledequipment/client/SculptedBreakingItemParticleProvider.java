/*
 * Creates item-break particles that, for sculpted items, use the textures of the chiseled model.
 * Any other item, or a sculpted item whose model has no quads, falls back to the vanilla
 * breaking-item particle.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import java.util.List;

import mod.chiselsandbits.client.model.block.ChiseledBlockStateModelManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

final class SculptedBreakingItemParticleProvider extends BreakingItemParticle.Provider {
    @Override
    public Particle createParticle(
            ItemParticleOption options,
            ClientLevel level,
            double x,
            double y,
            double z,
            double xSpeed,
            double ySpeed,
            double zSpeed,
            RandomSource random
    ) {
        // Builds a real stack from the particle option's item template so it can be checked for
        // being sculpted and looked up in the model manager.
        ItemStack source = options.getItem().create();
        if (!ChiseledEquipment.isSculpted(source)) {
            return super.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed, random);
        }
        // Collects the distinct sprites used by every quad of every part of the stack's chiseled
        // model.
        List<TextureAtlasSprite> sprites = ChiseledBlockStateModelManager.getInstance().get(source)
                .parts()
                .stream()
                .flatMap(part -> part.quads().getAll().stream())
                .map(quad -> quad.materialInfo().sprite())
                .distinct()
                .toList();
        if (sprites.isEmpty()) {
            return super.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed, random);
        }
        // Each particle picks one sprite at random. For example, a sculpt of stone and oak gives
        // two sprites, and nextInt(2) chooses index 0 or 1, so the debris mixes both materials.
        return new BreakingItemParticle(
                level,
                x,
                y,
                z,
                xSpeed,
                ySpeed,
                zSpeed,
                sprites.get(random.nextInt(sprites.size()))
        );
    }
}
