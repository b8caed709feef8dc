// Stand-in for Minecraft 1.20.1 (not the real class): sound categories.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
