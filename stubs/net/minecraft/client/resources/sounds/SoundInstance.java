// Stand-in for Minecraft 1.20.1 (not the real class): a sound to play.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
