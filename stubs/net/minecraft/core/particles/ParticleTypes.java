// Stand-in for Minecraft 1.20.1 (not the real class): particle types.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123810_ = new ParticleOptions() { };
}
