// Stand-in for Minecraft 1.20.1 (not the real class): an item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    @Override public Item m_5456_() { return this; }
}
