// Stand-in for Minecraft 1.20.1 (not the real class): the player on the server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid, ServerLevel level, Inventory inventory) { super(uuid, level, inventory); }
    public void m_213846_(Component message) { Main.out("[chat] " + message.getString()); }
}
