// Stand-in for Minecraft 1.20.1 (not the real class): a plant or snow kind of block.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
    public SnowLayerBlock(boolean replaceable) { super(replaceable); }
}
