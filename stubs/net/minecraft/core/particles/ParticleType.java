// Stand-in for the game's ParticleType: a kind of particle whose options are T.
package net.minecraft.core.particles;

public final class ParticleType<T> {
}
