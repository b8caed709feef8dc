// Stand-in for Minecraft 1.20.1 (not the real class): the integrated server.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList players = new PlayerList();

    public PlayerList m_6846_() { return players; }
}
