// Stand-in for Minecraft 1.20.1 (not the real class): a plant or snow kind of block.
package net.minecraft.world.level.block;

public class DeadBushBlock extends Block {
    public DeadBushBlock(boolean replaceable) { super(replaceable); }
}
