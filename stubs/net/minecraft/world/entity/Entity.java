// Stand-in for Minecraft 1.20.1 (not the real class): an entity with a position and facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    private final Level level;
    public double x, y, z;
    public Direction facing = Direction.NORTH;

    public Entity(UUID uuid, Level level) { this.uuid = uuid; this.level = level; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Direction m_6350_() { return facing; }
}
