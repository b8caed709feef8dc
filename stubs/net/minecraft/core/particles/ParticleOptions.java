// Stand-in for Minecraft 1.20.1 (not the real class): a particle type.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
