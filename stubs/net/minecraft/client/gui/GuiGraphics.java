// Stand-in for Minecraft 1.20.1 (not the real class): records the texts and fills drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public int fills;

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Counts the call and draws nothing, unlike Minecraft.
        fills++;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(x + "," + y + ": " + Font.strip(text));
        return x + font.m_92895_(text);
    }

    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        String line = "";
        // Breaks only at spaces, where Minecraft's splitter also breaks overlong words and line
        // breaks.
        for (String word : text.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.m_92895_(next) > width) {
                m_280056_(font, line, x, y, color, false);
                y += font.f_92710_;
                next = word;
            }
            line = next;
        }
        if (!line.isEmpty()) m_280056_(font, line, x, y, color, false);
    }
}
