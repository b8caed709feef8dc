// Stand-in for Minecraft 1.20.1 (not the real class): remembers the last sound played.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public SoundInstance last;

    public void m_120367_(SoundInstance sound) {
        last = sound;
    }
}
