// Stand-in for Minecraft 1.20.1 (not the real class): a chat text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static Component m_237113_(String text) { return () -> text; }
}
