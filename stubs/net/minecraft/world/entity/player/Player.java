// Stand-in for Minecraft 1.20.1 (not the real class): a player with an inventory and a game mode.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory;
    public boolean creative;

    protected Player(UUID uuid, Level level, Inventory inventory) {
        super(uuid, level);
        this.inventory = inventory;
    }
    public Inventory m_150109_() { return inventory; }
    public ItemStack m_21205_() { return inventory.items[inventory.selected]; }
    public ItemStack m_21206_() { return inventory.offhand; }
    public boolean m_7500_() { return creative; }
    public void m_5661_(Component message, boolean actionBar) { Main.out((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
    /**
     * Ignores randomly and returns nothing; Minecraft spawns a tossed item entity and returns it.
     */
    public void m_36176_(ItemStack stack, boolean randomly) { m_9236_().drop(m_20183_(), stack); }
}
