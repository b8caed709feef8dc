// Stand-in for Minecraft 1.20.1 (not the real class): a block face hit, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final boolean miss;
    private final Direction face;
    private final BlockPos pos;

    public BlockHitResult(boolean miss, Direction face, BlockPos pos) { this.miss = miss; this.face = face; this.pos = pos; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return face; }
}
