// Stand-in for Minecraft 1.20.1 (not the real class): the result of a click.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
