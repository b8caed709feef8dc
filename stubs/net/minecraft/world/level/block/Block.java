// Stand-in for Minecraft 1.20.1 (not the real class): a block kind, with its item.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block implements ItemLike {
    public final boolean replaceable;
    public FluidState fluid = FluidState.EMPTY;
    public String id;
    Item item = Items.f_41852_;
    private final BlockState state = new BlockState(this);

    public Block(boolean replaceable) { this.replaceable = replaceable; }
    public BlockState m_49966_() { return state; }
    @Override public Item m_5456_() { return item; }
    public BlockEntity newBlockEntity(BlockPos pos) { return null; }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) { level.drop(pos, stack); }
    /**
     * Drops one of the block's own item without loot tables, game rules or a server-side check,
     * unlike Minecraft.
     */
    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        if (!(state.m_60734_().item instanceof BlockItem)) return;
        m_49840_(level, pos, new ItemStack(state.m_60734_()));
    }
}
