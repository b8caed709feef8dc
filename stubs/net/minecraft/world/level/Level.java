// Stand-in for Minecraft 1.20.1 (not the real class): a world kept in memory over flat ground (grass at y 63).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public class Level {
    public final RandomSource f_46441_ = RandomSource.m_216335_(0L);
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;

    protected Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.blocks = shared == null ? new HashMap<>() : shared.blocks;
        this.blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
    }

    /**
     * Positions never set give flat ground by height alone, not chunk data as in Minecraft.
     */
    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.m_123342_();
        String id = y == 63 ? "grass_block" : y >= 60 && y < 63 ? "dirt" : y > -64 && y < 60 ? "stone" : y == -64 ? "bedrock" : "air";
        return Blocks.BY_ID.get("minecraft:" + id).m_49966_();
    }

    /**
     * Inside the height range this stores the state, rebuilds the block entity and returns true
     * even when the state is unchanged, where Minecraft returns false.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (pos.m_123342_() < -64 || pos.m_123342_() > 319) return false;
        blocks.put(pos, state);
        blockEntities.remove(pos);
        BlockEntity be = state.m_60734_().newBlockEntity(pos);
        if (be != null) blockEntities.put(pos, be);
        return true;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = 64;
        for (BlockPos p : blocks.keySet()) if (p.m_123342_() >= top) top = p.m_123342_() + 1;
        for (int y = top; y >= -64; y--) if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        return -64;
    }

    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public MinecraftServer m_7654_() { return null; }

    public void drop(BlockPos pos, ItemStack stack) {
        Main.out("[drop] " + stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " at " + pos);
    }
}
