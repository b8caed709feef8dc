// Stand-in for Minecraft 1.20.1 (not the real class): a block's extra data.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
