/*
 * Drives the mode menu, the mirror key and ctrl+scroll through clicks at fixed screen coordinates,
 * then checks the client settings and world blocks they change. Button positions in the right
 * panel shift with the length of the undo history, so the coordinates depend on how many steps
 * exist.
 */
package net.calravio;

import static net.calravio.Game.*;
import static net.calravio.client.ClientEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.calravio.client.gui.AuraBuildScreen;
import net.calravio.client.gui.PixelPainterScreen;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.calravio.util.HighlightColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class MenuTest {
    static final String S = "minecraft:stone";

    @Test
    void ctrlScrollCyclesModesBothWaysAndGridPicksOne() {
        Minecraft mc = start();
        // Scrolling back from SOLID wraps to LINE_3D, which the forward scroll then leaves for
        // SOLID again.
        run("hold ctrl", "scroll -1");
        assertEquals(BuildMode.LINE_3D, currentMode);
        assertTrue(logged("[action bar] §b[AuraBuild] Режим: §f3D Линия"));
        run("scroll 1");
        assertEquals(BuildMode.SOLID, currentMode);
        assertTrue(logged("Режим: §fСплошной куб"));
        run("scroll 1");
        assertEquals(BuildMode.HOLLOW, currentMode);
        // Ctrl+scroll changes the mode without moving the selected hotbar slot.
        assertEquals(0, mc.f_91074_.m_150109_().selected);
        // click 100 160 in the mode grid picks PYRAMID and shows its description text.
        run("release ctrl", "key menu", "tick", "click 100 160", "tick");
        assertEquals(BuildMode.PYRAMID, currentMode);
        assertTrue(Main.screen.texts.contains("170,470: Ступенчатая 4-гранная пирамида"));
    }

    @Test
    void mirrorKeyMirrorsBothAxesAndMenuTogglesOne() {
        start();
        run("gamemode creative", "hand stone", "key toggle", "key mirror", "tick");
        assertTrue(logged("Зеркало: §aВКЛ") && mirrorX && mirrorZ);
        run("look 0 63 0 up", "key select", "tick", "look 2 63 1 up", "key select", "tick 40");
        // box x 0..2, z 0..1 plus copies around corner 1 fill x -2..2, z -1..1
        assertEquals(15, count(S, -2, 64, -1, 2, 64, 1));
        // A wider box finds the same 15, so nothing lands outside the mirrored area.
        assertEquals(15, count(S, -3, 64, -2, 3, 64, 2));
        run("key mirror", "tick");
        assertTrue(logged("Зеркало: §cВЫКЛ") && !mirrorX && !mirrorZ);
        // click 890 115 turns on only mirrorZ; the 2x2 box at x 5..6, z 5..6 gains its mirror at z
        // 4, six blocks in all.
        run("key menu", "tick", "click 890 115", "esc", "look 5 63 5 up", "key select", "tick", "look 6 63 6 up", "key select", "tick 20");
        assertTrue(mirrorZ && !mirrorX);
        assertEquals(6, count(S, 5, 64, 4, 6, 64, 6));
        assertEquals(6, count(S, 3, 64, 2, 8, 64, 8));
    }

    @Test
    void menuListsModesAndTogglesEverySetting() {
        Minecraft mc = start();
        run("hand stone", "look 0 63 0 up", "key menu", "tick");
        assertInstanceOf(AuraBuildScreen.class, mc.f_91080_);
        assertTrue(Main.screen.texts.containsAll(List.of("16,46: Сплошной", "94,200: 3D Линия", "810,40: История пуста")));
        // history empty: the right panel's buttons start at y 76
        run("click 810 80", "click 810 100", "click 890 100", "click 810 122", "click 810 144", "click 890 144");
        assertTrue(replaceAll && mirrorX && mirrorZ && mixHotbar && useGradient && useWireframe);
        // Each click on the speed button steps maxBlocksPerTick from 2 to 6, 20, 200 and back to
        // 2.
        for (int s : new int[] {6, 20, 200, 2}) {
            run("click 810 166", "tick", "screen");
            assertEquals(s, BuildQueueManager.maxBlocksPerTick);
        }
        assertTrue(logged("[screen] 810,170: Скорость: 20 бл/тик") && logged("[screen] 810,170: Скорость: Мгновенно"));
        // The freeze button sets both firstPos and frozenSecondPos to the aimed position 0,64,0.
        run("click 810 188");
        assertTrue(isFrozen);
        assertEquals(new BlockPos(0, 64, 0), firstPos);
        assertEquals(firstPos, frozenSecondPos);
        run("click 810 188", "click 890 188", "tick");
        // A second freeze click clears frozenSecondPos; the layer button then starts the filter at
        // 0.
        assertTrue(!isFrozen && frozenSecondPos == null && Main.screen.texts.contains("897,192: Слой: 0"));
        // Nine more clicks bring the filter back to -1, off.
        for (int i = 0; i < 9; i++) run("click 890 188");
        assertEquals(-1, layerFilterY);
        run("click 910 215");
        assertEquals(HighlightColor.GOLD, currentColor);
        run("click 810 255");
        assertNull(firstPos);
        assertTrue(logged("Выделение сброшено"));
        run("click 480 300");
        assertNull(mc.f_91080_);
        run("key menu", "tick", "click 810 299");
        assertInstanceOf(PixelPainterScreen.class, mc.f_91080_);
    }

    @Test
    void menuListsLastFourUndoStepsAndUndoes() {
        Minecraft mc = start();
        run("gamemode creative", "hand stone", "key toggle");
        // Build k fills row z = k from x 0 to k, k + 1 blocks, so the newest step holds 5.
        for (int k = 0; k < 5; k++) run("look 0 63 " + k + " up", "key select", "tick", "look " + k + " 63 " + k + " up", "key select", "tick 3");
        run("key menu", "tick");
        // Steps run newest first, and only four are listed.
        assertTrue(Main.screen.texts.containsAll(List.of("810,45: Шаг 1: 5 бл.", "810,65: Шаг 2: 4 бл.", "810,105: Шаг 4: 2 бл.")));
        assertFalse(Main.screen.texts.stream().anyMatch(t -> t.contains("Шаг 5")));
        // four steps listed: the buttons start at y 146, undo at 342
        run("click 810 358");
        assertNull(mc.f_91080_);
        assertTrue(logged("Отменено блоков: 5"));
        // Undo removes the newest row, z 4, and leaves z 3.
        assertEquals(0, count(S, 0, 64, 4, 4, 64, 4));
        assertEquals(4, count(S, 0, 64, 3, 4, 64, 3));
    }
}
