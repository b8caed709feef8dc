/*
 * Plays selection and building through key and click commands and checks the chat, action-bar and
 * HUD lines, the placed blocks and the player's stone count. Aiming at a block's top face at y 63
 * puts a corner at y 64. A build spends held stone at two blocks per tick.
 */
package net.calravio;

import static net.calravio.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import net.calravio.client.ClientEvents;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class SelectionBuildTest {
    static final String S = "minecraft:stone", P1 = "[action bar] §b[Aura Building] Точка 1 установлена";

    /**
     * Exact matches, unlike Game.logged, which checks for a substring.
     */
    static boolean hud(String t) { return Main.hud.texts.contains(t); }

    static boolean said(String m) { return Main.LOG.contains(m); }

    @Test
    void gTogglesBuildModeAndOffVAndFAskForIt() {
        start();
        run("hand stone 64", "look 0 63 0 up", "key select", "key freeze", "tick");
        // With build mode off, select and freeze both answer with the same refusal, so it is
        // logged twice.
        assertEquals(2, Collections.frequency(Main.LOG, "[action bar] §c[AuraBuild] Включите режим строительства (G)"));
        assertFalse(hud("4,479: Точка 1: 0, 64, 0"));
        run("key toggle", "tick", "key select", "tick");
        assertTrue(said("[action bar] §b[AuraBuild] Режим строительства: §aВКЛЮЧЕН (G)") && said(P1));
        assertTrue(hud("4,479: Точка 1: 0, 64, 0"));
        run("key toggle", "tick");
        assertTrue(said("[action bar] §b[AuraBuild] Режим строительства: §cВЫКЛЮЧЕН (G)"));
        // Turning build mode off hides the corner line.
        assertFalse(hud("4,479: Точка 1: 0, 64, 0"));
    }

    @Test
    void vSetsCorner1AndSecondVBuildsBox() {
        start();
        run("key toggle", "hand stone 64", "look 0 63 0 up", "key select", "tick", "look 1 63 -1 up", "key select", "tick 3");
        // A 2x1x2 box uses 4 of the 64 stone.
        assertEquals(4, count(S, 0, 64, -1, 1, 64, 0));
        assertEquals(60, items(S));
    }

    @Test
    void rightClickSetsCorner1AndConfirms() {
        start();
        run("key toggle", "tick", "hand stone 64", "look 0 63 0 up", "use");
        // the server gets the click too, and places nothing
        assertEquals("minecraft:air", block(0, 64, 0));
        run("look 0 63 -2 up", "use", "tick 2");
        // The second right-click builds the three blocks from z -2 to 0, leaving 61.
        assertEquals(3, count(S, 0, 64, -2, 0, 64, 0));
        assertEquals(61, items(S));
    }

    @Test
    void readmeScriptEnterBuildsBoxWithProgress() {
        start();
        // Holding up raises the second corner to y 65, making 3x2x3 = 18 blocks; Enter confirms,
        // and one tick places 2 of the 18.
        run("key toggle", "hand stone 64", "look 0 63 -2 up", "key select", "tick", "look 2 63 -4 up", "hold up", "tick", "release up", "hold enter", "tick", "release enter");
        assertTrue(hud("426,476: Строится... 2 / 18"));
        run("tick 20");
        assertTrue(hud("459,476: Готово!"));
        assertEquals(18, count(S, 0, 64, -4, 2, 65, -2));
        assertEquals(46, items(S));
    }

    @Test
    void nudgeKeysKp5AndRotateMoveSecondCorner() {
        start();
        run("key toggle", "hand stone 64", "look 0 63 -2 up", "key select", "tick", "hold up", "tick", "release up", "hold kp5", "tick", "release kp5",
                "hold right up pageup", "tick", "release right up pageup", "tick", "hold right up pageup", "tick", "release right up pageup",
                "hold left down pagedown", "tick", "release left down pagedown", "key rotate", "tick", "key select", "tick 4");
        assertTrue(said("[action bar] §b[AuraBuild] Поворот выделения 90°"));
        // offset (1, 1, 1) turned to (-1, 1, 1)
        assertEquals(8, count(S, -1, 64, -2, 0, 65, -1));
        // The 2x2x2 box costs 8, leaving 56.
        assertEquals(56, items(S));
    }

    @Test
    void keysHeldWithAScreenOpenNeitherNudgeNorConfirm() {
        start();
        // Enter still held as the screen closes, as when it sends a chat message
        run("key toggle", "hand stone 64", "look 0 63 -2 up", "key select", "tick", "key menu", "tick", "hold up enter", "tick", "esc", "tick",
                "release up enter", "tick 3");
        // Keys held under the screen neither moved the corner nor built anything.
        assertTrue(hud("4,479: Точка 1: 0, 64, -2"));
        assertEquals(0, ClientEvents.offsetY);
        assertEquals(64, items(S));
    }

    @Test
    void fFreezesSecondCornerAndFAgainUnfreezes() {
        start();
        // Freezing keeps the second corner at 2,64,-2 even after the aim moves on, so the 3x3 box
        // costs 9 and leaves 55.
        run("key toggle", "hand stone 64", "look 0 63 0 up", "key select", "tick", "look 2 63 -2 up", "key freeze", "tick", "look 4 63 -4 up", "key select", "tick 5");
        assertEquals(9, count(S, 0, 64, -2, 2, 64, 0));
        assertEquals(55, items(S));
        // A second freeze releases the corner, so the later aim at 0,64,5 is used: three blocks,
        // 52 left.
        run("look 0 63 3 up", "key select", "tick", "look 1 63 3 up", "key freeze", "tick", "key freeze", "tick", "look 0 63 5 up", "key select", "tick 2");
        assertEquals(3, count(S, 0, 64, 3, 0, 64, 5));
        assertEquals(52, items(S));
    }

    @Test
    void deleteDropsSelection() {
        start();
        run("key toggle", "hand stone 64", "look 0 63 0 up", "key select", "tick", "key reset", "tick", "look 1 63 0 up", "key select", "tick 2");
        // Reset dropped corner 1, so the next select sets corner 1 again instead of building.
        assertEquals(2, Collections.frequency(Main.LOG, P1));
        assertTrue(hud("4,479: Точка 1: 1, 64, 0"));
        assertEquals(64, items(S));
    }

    @Test
    void survivalTakesInventoryThenNearbyChestThenSkips() {
        start();
        // The row x 0..5 has six cells for 3 held plus 2 in the chest, so five are built, one is
        // skipped and the inventory empties.
        run("hand stone 3", "chest 2 64 2 stone 2", "key toggle", "look 0 63 -1 up", "key select", "tick", "look 5 63 -1 up", "key select", "tick 4");
        assertEquals(5, count(S, 0, 64, -1, 5, 64, -1));
        assertEquals(0, items(S));
    }

    @Test
    void chestPastFiveBlocksUnusedAndCreativeTakesNothing() {
        start();
        // The chest at x 6 is beyond reach, so only the one held stone is placed.
        run("hand stone 1", "chest 6 64 0 stone 5", "key toggle", "look 0 63 -1 up", "key select", "tick", "look 1 63 -1 up", "key select", "tick 2");
        assertEquals(1, count(S, 0, 64, -1, 1, 64, -1));
        // In creative, three blocks are placed and the held stone count stays at 1.
        run("gamemode creative", "hand stone 1", "look 0 63 -3 up", "key select", "tick", "look 2 63 -3 up", "key select", "tick 2");
        assertEquals(3, count(S, 0, 64, -3, 2, 64, -3));
        assertEquals(1, items(S));
    }

    @Test
    void tooBigOrTooFarBoxRefusedAndNoBlockInHandCancels() {
        start();
        // Corners 0,64,0 and 99,164,99 span 100 x 101 x 100 = 1,010,000 blocks, past 500,000; the
        // pair at x 200 is refused as too far.
        run("key toggle", "hand stone 64", "look 0 63 0 up", "key select", "tick", "look 99 163 99 up", "key select", "tick 2",
                "look 200 63 0 up", "key select", "tick", "look 201 63 0 up", "key select", "tick 2");
        assertTrue(said("[chat] §c[AuraBuild] Ошибка: Область слишком большая! (Макс: 500,000)"));
        assertTrue(said("[chat] §c[AuraBuild] Ошибка: Область постройки слишком далеко!"));
        assertEquals(64, items(S));
        // Emptying the hand drops the pending corner, so the next select sets corner 1 at 1,64,0
        // rather than building.
        run("look 0 63 0 up", "key select", "tick", "hand air", "tick", "hand stone 64", "look 1 63 0 up", "key select", "tick 2");
        assertTrue(hud("4,479: Точка 1: 1, 64, 0"));
        assertEquals(64, items(S));
    }
}
