// Stand-in for Minecraft 1.20.1 (not the real class): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent("select"), f_12019_ = new SoundEvent("undo"), f_12275_ = new SoundEvent("build"),
            f_12447_ = new SoundEvent("confirm"), f_12494_ = new SoundEvent("reset"), f_144048_ = new SoundEvent("place");
    public static final Holder<SoundEvent> f_12490_ = () -> new SoundEvent("click");
}
