package net.calravio;

import java.util.Arrays;

import net.calravio.client.ClientEvents;
import net.calravio.client.gui.PixelPainterScreen;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.calravio.util.HighlightColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Boots the stand-in game the way the launcher does, and plays it through the launcher's commands. */
public final class Game {
    private Game() {
    }

    /** A new game (new world and player) with the mod loaded once, and the mod's client state back to its defaults. */
    public static Minecraft start() {
        while (BuildQueueManager.isBuilding()) BuildQueueManager.tick();
        try {
            Main.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // These statics outlive a boot, so each one is put back by hand.
        ClientEvents.selectionEnabled = false;
        ClientEvents.resetSelection();
        ClientEvents.currentMode = BuildMode.SOLID;
        ClientEvents.currentColor = HighlightColor.WHITE;
        ClientEvents.replaceAll = ClientEvents.mirrorX = ClientEvents.mirrorZ = ClientEvents.mixHotbar = ClientEvents.useGradient = ClientEvents.useWireframe = false;
        ClientEvents.layerFilterY = -1;
        ClientEvents.buildProgressTimer = 0;
        // Tests count on two blocks a tick, for example "2 / 9" after one tick.
        BuildQueueManager.maxBlocksPerTick = 2;
        // Cleared in place, so the arrays PixelPainterScreen holds stay shared.
        for (ItemStack[] column : PixelPainterScreen.pixels) Arrays.fill(column, ItemStack.EMPTY);
        PixelPainterScreen.patternAxis = 0;
        PixelPainterScreen.patternDepth = 1;
        PixelPainterScreen.customBlock = ItemStack.EMPTY;
        run("tick");
        // Cleared after the settling tick, so logged() sees only lines from the test itself.
        Main.LOG.clear();
        return Minecraft.m_91087_();
    }

    /** Runs launcher commands, one a string, as a player types them. */
    public static void run(String... commands) {
        for (String command : commands) Main.run(command);
    }

    /** The id of the block at a position in the server's world, e.g. "minecraft:stone". */
    public static String block(int x, int y, int z) {
        // Reads the server's world, so it sees what the build placed.
        return Minecraft.m_91087_().server.overworld.m_8055_(new BlockPos(x, y, z)).toString();
    }

    /** How many blocks of an id stand in the box. */
    public static int count(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        int n = 0;
        // Both corners are inclusive: 4..6 on every axis covers 27 positions.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) if (block(p.m_123341_(), p.m_123342_(), p.m_123343_()).equals(id)) n++;
        return n;
    }

    /** Whether a printed line (message, drop, screen or HUD text) holds the text since the game started. */
    public static boolean logged(String text) {
        // Substring match on any line.
        return Main.LOG.stream().anyMatch(line -> line.contains(text));
    }

    /** How many items of an id the player's inventory holds. */
    public static int items(String id) {
        int n = 0;
        // Adds up every stack of that id.
        for (ItemStack s : Minecraft.m_91087_().f_91074_.m_150109_().items) if (ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString().equals(id)) n += s.m_41613_();
        return n;
    }
}
