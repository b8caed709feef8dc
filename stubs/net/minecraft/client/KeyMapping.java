// Stand-in for Minecraft 1.20.1 (not the real class): a key binding counting unconsumed presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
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
}
