// Stand-in for Minecraft 1.20.1 (not the real class): a UI sound with its event and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    public final SoundEvent event;
    public final float pitch;

    private SimpleSoundInstance(SoundEvent event, float pitch) {
        this.event = event;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance m_119752_(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, pitch);
    }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> holder, float pitch) {
        return new SimpleSoundInstance(holder.m_203334_(), pitch);
    }
}
