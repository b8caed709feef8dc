// Stand-in for Minecraft 1.20.1 (not the real class): a key binding counting unconsumed presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public boolean m_90857_() {
        // Reads the held-key set directly, where Minecraft returns a flag that key events set.
        return InputConstants.m_84830_(0, key);
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public String getName() {
        return name;
    }

    public void click() {
        clicks++;
    }

    public void press(int pressed) {
        if (pressed == key) clicks++;
    }
}
