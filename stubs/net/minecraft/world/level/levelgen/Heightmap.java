// Stand-in for Minecraft 1.20.1 (not the real class): heightmap kinds.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE }
}
