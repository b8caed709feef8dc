/*
 * Checks undo and redo against the build history, starting each test with the mod on and 64 stone
 * in hand in survival. build(a, b) selects x a and x b at y 63, z 0, which lays a one-high row of
 * stone on y 64, and items shows what was paid and refunded. Undo takes back the latest build,
 * restoring what it replaced and refunding the stone; redo places it again and pays again. A new
 * build empties the redo list, and the history holds ten builds.
 */
package net.calravio;

import static net.calravio.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import net.calravio.client.ClientEvents;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UndoRedoTest {
    static final String S = "minecraft:stone";

    @BeforeEach
    void setUp() {
        start();
        run("key toggle", "hand stone 64");
    }

    /**
     * build(0, 2) places stone at x 0, 1 and 2 and takes 3 items, leaving 61.
     */
    static void build(int a, int b) {
        run("look " + a + " 63 0 up", "key select", "tick", "look " + b + " 63 0 up", "key select", "tick 10");
    }

    @Test
    void zUndoesLastBuildAndRefunds() {
        build(0, 2);
        build(4, 5);
        // 64 - 3 - 2 = 59 after both rows.
        assertEquals(59, items(S));
        run("key undo", "tick");
        assertTrue(logged("§a[AuraBuild] Отменено блоков: 2"));
        assertEquals(3, count(S, 0, 64, 0, 2, 64, 0));
        assertEquals(0, count(S, 3, 64, 0, 5, 64, 0));
        // Only the last row, two blocks, is refunded: 59 + 2 = 61.
        assertEquals(61, items(S));
    }

    @Test
    void ctrlZThenCtrlYRedoes() {
        build(0, 1);
        build(3, 5);
        // held 3 ticks: each fires once
        run("hold ctrl z", "tick 3", "release ctrl z");
        assertTrue(logged("§a[AuraBuild] Отменено блоков: 3"));
        // Undo removed the 3-block row, leaving the 2 blocks of build(0, 1).
        assertEquals(2, count(S, 0, 64, 0, 5, 64, 0));
        run("hold ctrl y", "tick 3", "release ctrl y");
        assertTrue(logged("§a[AuraBuild] Повторено блоков: 3"));
        assertFalse(logged("Нет действий для повтора!"));
        assertEquals(5, count(S, 0, 64, 0, 5, 64, 0));
        assertEquals("minecraft:air", block(2, 64, 0));
    }

    @Test
    void nothingToUndoOrRedo() {
        run("key undo", "tick", "hold ctrl y", "tick", "release ctrl y");
        assertTrue(logged("§c[AuraBuild] Нет построек для отмены!"));
        assertTrue(logged("§c[AuraBuild] Нет действий для повтора!"));
    }

    @Test
    void historyKeepsTen() {
        // Eleven one-block builds; ten undos succeed, and the eleventh finds nothing because the
        // first build at x 0 fell out of the history.
        for (int x = 0; x <= 10; x++) build(x, x);
        for (int i = 0; i < 10; i++) run("key undo", "tick");
        assertFalse(logged("Нет построек для отмены!"));
        run("key undo", "tick");
        assertTrue(logged("§c[AuraBuild] Нет построек для отмены!"));
        assertEquals(S, block(0, 64, 0));
        assertEquals(1, count(S, 0, 64, 0, 10, 64, 0));
    }

    @Test
    void newBuildClearsRedo() {
        build(0, 1);
        run("key undo", "tick");
        build(3, 3);
        run("hold ctrl y", "tick", "release ctrl y");
        assertTrue(logged("§c[AuraBuild] Нет действий для повтора!"));
        // The new block at x 3 is the only stone, because the undone row cannot be redone.
        assertEquals(1, count(S, 0, 64, 0, 3, 64, 0));
        assertEquals(S, block(3, 64, 0));
    }

    @Test
    void redoPaysAgainAndLeavesOutWhatItCannotPay() {
        ClientEvents.replaceAll = true;
        run("setblock 2 64 0 dirt");
        build(0, 2);
        // The build replaced dirt at x 2. The redo runs with only 2 stone in hand, so it places 2
        // of the 3 blocks and spends them all.
        run("key undo", "tick", "hand stone 2", "hold ctrl y", "tick", "release ctrl y");
        assertEquals(0, items(S));
        assertEquals(2, count(S, 0, 64, 0, 2, 64, 0));
        run("key undo", "tick");
        // Undoing the partial redo brings the dirt back and refunds just the 2 stone paid, with no
        // dirt item.
        assertEquals("minecraft:dirt", block(2, 64, 0));
        assertEquals(2, items(S));
        assertEquals(0, items("minecraft:dirt"));
    }

    @Test
    void undoRestoresReplacedBlocks() {
        ClientEvents.replaceAll = true;
        run("setblock 0 64 0 dirt", "setblock 1 64 0 poppy");
        build(0, 2);
        assertEquals(3, count(S, 0, 64, 0, 2, 64, 0));
        run("key undo", "tick");
        assertEquals("minecraft:dirt", block(0, 64, 0));
        assertEquals("minecraft:poppy", block(1, 64, 0));
        assertEquals("minecraft:air", block(2, 64, 0));
        assertEquals(64, items(S));
    }
}
