// Stand-in for Minecraft 1.20.1 (not the real class): the player on the client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, ClientLevel level, Inventory inventory) { super(uuid, level, inventory); }
}
