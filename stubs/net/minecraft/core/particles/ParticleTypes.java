// Stand-in for the game's ParticleTypes: the particle types used here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();
}
