/*
 * Plays copy-and-paste and pixel-pattern builds through typed commands and checks the resulting
 * world blocks, HUD text and mode state. A corner comes from aiming at a block's top face, which
 * selects the position one above it.
 */
package net.calravio;

import static net.calravio.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import net.calravio.client.ClientEvents;
import net.calravio.util.BuildMode;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class CopyPatternTest {
    static final String B = "minecraft:bricks", G = "minecraft:glass", A = "minecraft:air";

    @Test
    void copyPastesAtAimedBlockAndLeavingCopyForgetsIt() {
        start();
        run("gamemode creative", "hand stone", "setblock 0 64 -3 bricks", "setblock 1 65 -4 glass", "key toggle", "tick");
        ClientEvents.currentMode = BuildMode.COPY;
        // Corners 0,64,-3 and 1,65,-4 span 2x2x2, holding two non-air blocks.
        run("look 0 63 -3 up", "use", "look 1 64 -4 up", "use", "tick");
        assertTrue(logged("[action bar] §a[AuraBuild] Скопировано 2 блоков (2x2x2)"));
        assertTrue(Main.hud.texts.contains("5,520: Буфер: 2x2x2"), Main.hud.texts.toString());
        run("look 9 63 -3 up", "use", "look 5 63 -3 up", "use", "tick 20");
        // Both pasted blocks sit shifted by (+5, 0, +1) from where they were copied.
        assertEquals(B, block(5, 64, -2));
        assertEquals(G, block(6, 65, -3));
        // The 3x3x3 box around the paste holds 27 cells, all air apart from the two pasted blocks.
        assertEquals(27 - 2, count(A, 4, 64, -4, 6, 66, -2));
        // Pasting copies, so the source brick stays.
        assertEquals(B, block(0, 64, -3));
        run("look 0 63 -3 up", "use", "look 1 64 -4 up", "use", "tick");
        assertTrue(ClientEvents.hasCopied);
        // Ctrl+scroll leaves COPY for the next mode and drops the copy buffer, which also removes
        // its HUD line.
        run("hold ctrl", "scroll 1", "release ctrl", "tick");
        assertEquals(BuildMode.PATTERN, ClientEvents.currentMode);
        assertFalse(ClientEvents.hasCopied);
        assertTrue(Main.hud.texts.stream().noneMatch(t -> t.contains("Буфер")), Main.hud.texts.toString());
        ClientEvents.currentMode = BuildMode.COPY;
        // Choosing a mode from the menu grid forgets the copy as well.
        run("look 0 63 -3 up", "use", "look 1 64 -4 up", "use", "tick", "key menu", "tick", "click 40 50");
        assertEquals(BuildMode.SOLID, ClientEvents.currentMode);
        assertFalse(ClientEvents.hasCopied);
        // corners each within reach, box past the size limit
        ClientEvents.currentMode = BuildMode.COPY;
        // The box spans 121 x 49 x 121 = 717,409 blocks, above the 500,000 limit.
        run("look -60 39 -60 up", "use", "look 60 87 60 up", "use", "tick");
        assertTrue(logged("[chat] §c[AuraBuild] Ошибка: Область слишком большая! (Макс: 500,000)"));
    }

    @Test
    void patternFlatBuildsPaintedCellsInLayers() {
        start();
        run("hand bricks", "give glass", "key toggle", "key painter", "tick");
        // cells (0,0), (1,0) bricks by hand; brush glass from slot 1: (0,2); (2,2) painted then cleared
        run("click 365 196", "click 373 196", "click 354 335", "click 365 212", "click 381 212", "click 381 212 right", "click 587 222", "tick");
        ClientEvents.currentMode = BuildMode.PATTERN;
        run("esc", "look 0 63 -3 up", "use", "tick 20");
        for (int y = 64; y <= 65; y++) {
            assertEquals(B, block(0, y, -3));
            assertEquals(B, block(1, y, -3));
            assertEquals(G, block(0, y, -5));
        }
        assertEquals(4, count(B, -2, 64, -20, 18, 80, 2));
        assertEquals(2, count(G, -2, 64, -20, 18, 80, 2));
    }

    @Test
    void patternUprightFacingEastStandsCellsUpAlongZ() {
        start();
        run("hand bricks", "face east", "key toggle", "key painter", "tick");
        // axis -> 1, depth +,+,- -> 2; cell (3,3) painted then cleared by Очистить; cells (0,15), (2,14)
        run("click 549 200", "click 587 222", "click 587 222", "click 507 222", "click 389 220", "click 549 243", "click 365 316", "click 381 308", "tick");
        ClientEvents.currentMode = BuildMode.PATTERN;
        run("esc", "look 2 63 0 up", "use", "tick 20");
        // Facing east, column 0 row 15 lands at z 0, y 64, and column 2 row 14 at z 2, y 65; the
        // two layers fill x 2 and 3.
        for (int x = 2; x <= 3; x++) {
            assertEquals(B, block(x, 64, 0));
            assertEquals(B, block(x, 65, 2));
        }
        assertEquals(4, count(B, -2, 64, -4, 6, 80, 18));
    }
}
