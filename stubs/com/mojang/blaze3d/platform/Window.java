// Stand-in for Minecraft 1.20.1 (not the real class): a fixed-size window.
package com.mojang.blaze3d.platform;

public class Window {
    public long m_85439_() {
        return 1L;
    }

    /**
     * Fixed, unlike Minecraft, where it follows the window and GUI scale.
     */
    public int m_85445_() {
        return 960;
    }

    public int m_85446_() {
        return 540;
    }
}
