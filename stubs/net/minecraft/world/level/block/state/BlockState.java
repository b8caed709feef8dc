// Stand-in for Minecraft 1.20.1 (not the real class): a block's one state.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean m_247087_() { return block.replaceable; }
    public FluidState m_60819_() { return block.fluid; }
    /**
     * Ignores the loot parameters and gives one of the block's item, not a loot-table roll.
     */
    public List<ItemStack> m_287290_(LootParams.Builder params) { return block.m_5456_() == Items.f_41852_ ? List.of() : List.of(new ItemStack(block)); }
    @Override public String toString() { return block.id; }
}
