// Stand-in for Minecraft 1.20.1 (not the real class): text.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
