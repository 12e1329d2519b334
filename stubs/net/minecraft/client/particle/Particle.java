// Stand-in for the game's Particle.
package net.minecraft.client.particle;

public abstract class Particle {
}
