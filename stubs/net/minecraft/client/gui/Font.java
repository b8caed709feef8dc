// Stand-in for Minecraft 1.20.1 (not the real class): a fixed-width font, 6 px a character.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
    public final int f_92710_ = 9;

    static String strip(String s) {
        return s.replaceAll("(?s)§.", "");
    }

    public int m_92895_(String text) {
        String s = strip(text);
        // Counts each character as 6 pixels, where Minecraft adds up each glyph's own advance.
        return 6 * s.codePointCount(0, s.length());
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        if (buffers instanceof MultiBufferSource.BufferSource b) b.texts.add(text);
        return (int) (x + m_92895_(text));
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
