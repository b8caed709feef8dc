// Stand-in for Minecraft 1.20.1 (not the real class): named render types.
package net.minecraft.client.renderer;

/**
 * A name only, without shaders or render state.
 */
public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType("translucent"), LINES = new RenderType("lines"), DEBUG_QUADS = new RenderType("debug_quads");
    public final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110504_() {
        return LINES;
    }

    public static RenderType m_269166_() {
        return DEBUG_QUADS;
    }
}
