// Stand-in for Minecraft 1.20.1 (not the real class): a player's 36 slots, selected hotbar slot and off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return items[slot]; }
    @Override public void m_6596_() { }

    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                // Matches on item alone with a cap of 64; Minecraft also compares tags, uses the
                // item's own limit and tries the held slots first.
                if (pass == 0 && items[i].m_41720_() == stack.m_41720_()) {
                    int moved = Math.min(stack.m_41613_(), 64 - items[i].m_41613_());
                    items[i].m_41764_(items[i].m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && items[i].m_41619_()) {
                    items[i] = new ItemStack(stack.m_41720_(), stack.m_41613_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41613_() < before;
    }
}
