// Stand-in for Minecraft 1.20.1 (not the real class): key state read from a set the launcher fills.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    public static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    /**
     * Ignores the window, unlike Minecraft, which asks GLFW.
     */
    public static boolean m_84830_(long window, int key) {
        return HELD.contains(key);
    }
}
