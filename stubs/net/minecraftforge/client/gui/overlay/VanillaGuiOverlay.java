// Stand-in for Forge 47 (not the real class): the game's HUD layers.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR;

    private final NamedGuiOverlay type = new NamedGuiOverlay(ResourceLocation.m_135820_(name().toLowerCase()));

    public ResourceLocation id() { return type.id(); }
    public NamedGuiOverlay type() { return type; }
}
