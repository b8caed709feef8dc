// Stand-in for Minecraft 1.20.1 (not the real class): the game client, joined to the integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public MinecraftServer server;
    private final SoundManager sounds = new SoundManager();
    private final Window window = new Window();
    private final RenderBuffers buffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return sounds; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return buffers; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Only stores and initialises the screen. Minecraft also calls the old screen's removed
        // hook and can swap a null screen for a title or death screen.
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
