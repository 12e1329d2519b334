// Stand-in for the game's ParticleProvider: makes a particle for particle options of one type.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface ParticleProvider<T> {
    Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, RandomSource random);
}
