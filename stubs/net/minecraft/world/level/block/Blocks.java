// Stand-in for Minecraft 1.20.1 (not the real class): the blocks of the stand-in world, each registered with its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();
    public static final Block f_50016_ = reg("air", new Block(true), false);
    public static final Block f_50058_ = reg("glass", new Block(false), true);

    static {
        // Each block has a single state here, while real blocks such as grass_block or snow carry
        // state properties.
        for (String id : new String[] {"stone", "dirt", "grass_block", "bedrock", "cobblestone", "oak_planks", "bricks", "sand"}) reg(id, new Block(false), true);
        reg("water", new Block(true), false).fluid = FluidState.SOURCE;
        reg("chest", new Block(false) {
            @Override public BlockEntity newBlockEntity(BlockPos pos) { return new ChestBlockEntity(); }
        }, true);
        reg("poppy", new FlowerBlock(false), true);
        reg("grass", new TallGrassBlock(true), true);
        reg("tall_grass", new DoublePlantBlock(true), true);
        reg("dead_bush", new DeadBushBlock(true), true);
        reg("vine", new VineBlock(true), true);
        reg("snow", new SnowLayerBlock(false), true);
    }

    private static Block reg(String id, Block block, boolean withItem) {
        block.id = "minecraft:" + id;
        BY_ID.put(block.id, block);
        if (withItem) block.item = ForgeRegistries.ITEMS.register(block.id, new BlockItem(block));
        return block;
    }
}
