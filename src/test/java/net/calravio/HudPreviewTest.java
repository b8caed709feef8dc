/*
 * Checks the HUD lines, drawn ghost-preview geometry and preview block counts that the client
 * produces while selecting and building. HUD and screen texts are compared as "x,y: text" strings,
 * so any layout change alters the expected values.
 */
package net.calravio;

import static net.calravio.Game.*;
import static net.calravio.client.ClientEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.calravio.util.BuildMode;
import net.calravio.util.HighlightColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.RenderType;
import org.junit.jupiter.api.Test;

class HudPreviewTest {
    static final String L = "4,455: [Aura Building] Сплошной куб", R = "4,467: Замена Микс", P = "4,491: Точка 1: 0, 64, 0",
            M = "5,500: [AuraBuild] Режим: Сплошной куб", C = "5,510: Ctrl+Scroll для смены";

    @Test
    void hudShowsModeSettingsCountsCornerProgressAndCopyHints() {
        start();
        replaceAll = mixHotbar = true;
        run("hand stone 5", "key mirror", "tick");
        // With mirroring on, the settings line lists both mirror axes.
        assertEquals(List.of(L, "4,467: Замена ЗеркалоX ЗеркалоZ Микс", M, C), Main.hud.texts);
        run("key mirror", "key toggle", "look 0 63 0 up", "key select", "tick", "look 2 63 2 up", "tick");
        // The 3x1x3 box needs 9 blocks against 5 held, so the shortage warning appears.
        assertEquals(List.of(L, R, "4,479: Блоков: 9 | В инв.: 5", "420,285: ⚠ Не хватает блоков!", P, M, C), Main.hud.texts);
        run("hand stone 20", "tick");
        assertEquals(List.of(L, R, "4,479: Блоков: 9 | В инв.: 20", P, M, C), Main.hud.texts);
        run("key select", "tick");
        // start sets 2 blocks per tick, so one tick reports 2 of 9.
        assertTrue(Main.hud.texts.contains("429,476: Строится... 2 / 9"));
        // Ten more ticks cover the remaining 7 blocks.
        run("tick 10");
        assertTrue(Main.hud.texts.contains("459,476: Готово!"));
        currentMode = BuildMode.COPY;
        run("tick");
        assertTrue(Main.hud.texts.containsAll(List.of("402,480: Выдели зону (Shift+ПКМ x2)", "5,520: Выделите зону для копирования")));
        run("look 0 63 0 up", "key select", "tick", "look 2 63 2 up", "key select", "tick");
        assertTrue(Main.hud.texts.containsAll(List.of("378,480: Скопировано! Shift+ПКМ для вставки", "5,520: Буфер: 3x1x3")));
    }

    @Test
    void ghostPreviewDrawsPulsingBlocksRedClearWireframeLimitAndLabel() {
        start();
        run("gamemode creative", "hand stone", "key toggle", "look 0 63 0 up", "key select", "tick", "look 1 63 1 up", "tick 2");
        // The buffer source records vertices per render type; slots 3 to 6 of each vertex hold its
        // colour, with alpha at 6.
        var b = Minecraft.m_91087_().m_91269_().m_110104_();
        var t = b.vertices(RenderType.m_110466_());
        var q = b.vertices(RenderType.m_269166_());
        var l = b.vertices(RenderType.m_110504_());
        // 4 blocks x 4 outer faces x 4 vertices; one outline box of 12 edges
        assertEquals(64, t.size());
        // The ghost alpha pulses but stays within 76 to 140.
        assertTrue(t.stream().allMatch(v -> v[6] >= 76 && v[6] <= 140));
        // 12 edges of 2 vertices each make 24.
        assertEquals(24, l.size());
        assertEquals(List.of("2 x 1 x 2"), b.texts);
        assertEquals(4, ghostBlockCount);
        assertTrue(logged("Сплошной куб: 2x1x2 §7| Блоков: §a4 §7| Интв: §e64"));
        currentMode = BuildMode.CLEAR;
        run("tick");
        assertEquals(0, t.size());
        // CLEAR mode draws the 4 blocks as red quads at alpha 102, 24 vertices per block.
        assertEquals(96, q.stream().filter(v -> v[3] == 255 && v[4] == 0 && v[5] == 0 && v[6] == 102).count());
        currentMode = BuildMode.SOLID;
        useWireframe = true;
        currentColor = HighlightColor.GOLD;
        run("tick");
        assertEquals(0, t.size());
        // Wireframe gives each of the 4 blocks 12 edges, 96 vertices in all, on top of the
        // outline's 24, making 120.
        assertEquals(120, l.size());
        assertTrue(l.stream().allMatch(v -> v[3] == 255 && v[4] == 217 && v[5] == 26));
        run("look 21 84 21 up", "tick 2");
        // The 22x22x22 box holds 10,648 cells; the count stops at 10,000 and the label shows the
        // limit marker.
        assertEquals(10000, ghostBlockCount);
        assertTrue(logged("22x22x22 §7| Блоков: §a§c[ЛИМИТ]"));
        assertEquals(List.of("22 x 22 x 22"), b.texts);
    }

    @Test
    void pyramidPreviewCountMatchesBuild() {
        start();
        currentMode = BuildMode.PYRAMID;
        run("gamemode creative", "hand stone", "key toggle", "look 0 63 0 up", "key select", "tick", "look 4 65 4 up", "tick");
        // The pyramid preview and the built result agree at 59 blocks.
        assertEquals(59, ghostBlockCount);
        run("key select", "tick 40");
        assertEquals(59, count("minecraft:stone", 0, 64, 0, 4, 66, 4));
    }

    @Test
    void layerFilterLimitsPreviewNotBuild() {
        start();
        run("gamemode creative", "hand stone", "key toggle", "look 0 63 0 up", "key select", "tick", "look 2 65 2 up", "tick");
        assertEquals(27, ghostBlockCount);
        layerFilterY = 1;
        run("tick");
        // Filtering to layer 1 keeps one 3x3 layer of the 27 in the preview, while the build below
        // still places all 27.
        assertEquals(9, ghostBlockCount);
        run("key select", "tick 20");
        assertEquals(27, count("minecraft:stone", 0, 64, 0, 2, 66, 2));
    }
}
