// Stand-in for Minecraft 1.20.1 (not the real class): a sound.
package net.minecraft.sounds;

public class SoundEvent {
    public final String name;

    public SoundEvent(String name) { this.name = name; }
}
