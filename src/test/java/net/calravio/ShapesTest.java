/*
 * Checks the mod's build modes by driving a fresh game through text commands and reading the world
 * back with count and block. begin starts a game in creative with the given block in hand and
 * toggles the mod on. box then picks two corners by looking at them and pressing select, and waits
 * 40 ticks for the build to finish. Before each selection, the tests set statics in ClientEvents
 * (mode, replaceAll, mixHotbar, useGradient) or BuildQueueManager, and those settings decide what
 * the selection builds.
 */
package net.calravio;

import static net.calravio.Game.*;
import static net.calravio.util.BuildMode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.calravio.client.ClientEvents;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class ShapesTest {
    static void begin(String hand) {
        start();
        run("gamemode creative", "hand " + hand, "key toggle", "tick");
    }

    /**
     * Each corner is the top face of the block looked at, so the built box starts one block
     * higher: corners at y 63 and 65 build layers 64 to 66.
     */
    static void box(String a, String b) {
        run("look " + a + " up", "key select", "tick", "look " + b + " up", "key select", "tick 40");
    }

    @Test
    void eachShapeBuildsItsOwnLayers() {
        begin("stone");
        BuildMode[] modes = {SOLID, HOLLOW, WALLS, FLOOR, CIRCLE, SPHERE, PYRAMID, ROOF, ARC, LINE_3D};
        // Each entry counts stone on layers y 64, 65 and 66 of the 5x5 footprint. SOLID fills all
        // 25 on each layer. HOLLOW leaves the 3x3 core out of the middle layer, giving 25 - 9 =
        // 16. WALLS keeps only the 16-block ring on every layer. FLOOR builds the bottom layer
        // alone.
        String[] want = {"25/25/25", "25/16/25", "16/16/16", "25/0/0", "13/13/13", "1/13/1", "25/25/9", "25/9/1", "10/0/15", "1/2/2"};
        for (int i = 0; i < modes.length; i++) {
            ClientEvents.currentMode = modes[i];
            box("0 63 -6", "4 65 -2");
            String got = count("minecraft:stone", 0, 64, -6, 4, 64, -2) + "/" + count("minecraft:stone", 0, 65, -6, 4, 65, -2) + "/" + count("minecraft:stone", 0, 66, -6, 4, 66, -2);
            assertEquals(want[i], got, modes[i].name());
            // Clears the three layers so the next mode is counted on empty ground.
            run("fill 0 64 -6 4 66 -2 air");
        }
    }

    @Test
    void line3dGoesFromFirstToSecondCornerAndPreviewCountsIt() {
        begin("stone");
        ClientEvents.currentMode = LINE_3D;
        // Looking at the second corner without pressing select only previews the line, so
        // ghostBlockCount is read before anything is placed.
        run("look 0 63 0 up", "key select", "tick", "look 4 65 8 up", "tick");
        assertEquals(9, ClientEvents.ghostBlockCount);
        run("key select", "tick 10");
        assertEquals(9, count("minecraft:stone", 0, 64, 0, 4, 66, 8));
        // The line runs from 0 64 0 to 4 66 8. z changes most (8 steps), so there is one block per
        // z from 0 to 8, nine in all, and x and y step up as listed.
        int[] x = {0, 1, 1, 2, 2, 3, 3, 4, 4}, y = {64, 64, 65, 65, 65, 65, 66, 66, 66};
        for (int i = 0; i < 9; i++) assertEquals("minecraft:stone", block(x[i], y[i], i), "step " + i);
    }

    @Test
    void terrainSurfaceAndWallFollowTheGround() {
        begin("oak_planks");
        // Raises the ground with stone at 1 64 -3 and at 6 64 -4, digs a trench along x 2 at y 63
        // for z -4 to -2, and makes a hole at 8 63 -2.
        run("setblock 1 64 -3 stone", "fill 2 63 -4 2 63 -2 air", "setblock 6 64 -4 stone", "setblock 8 63 -2 air");
        ClientEvents.currentMode = TERRAIN_SURFACE;
        // A surface layer of 3x3 puts one plank on top of each column's own ground: on the stone
        // bump at y 65, and down in the trench at y 63.
        box("0 63 -4", "2 63 -2");
        assertEquals(9, count("minecraft:oak_planks", 0, 63, -4, 2, 65, -2));
        assertEquals("minecraft:oak_planks", block(1, 65, -3));
        assertEquals("minecraft:oak_planks", block(2, 63, -3));
        assertEquals("minecraft:air", block(2, 64, -3));
        ClientEvents.currentMode = TERRAIN_WALL;
        // The wall rises two blocks on each of the 8 ring columns, 16 in all, starting just above
        // that column's ground. So it sits at 65 to 66 over the stone at 6 -4 and at 63 to 64 in
        // the hole at 8 -2, and the centre stays air.
        box("6 63 -4", "8 64 -2");
        assertEquals(16, count("minecraft:oak_planks", 6, 63, -4, 8, 67, -2));
        assertEquals("minecraft:air", block(7, 64, -3));
        assertEquals("minecraft:oak_planks", block(6, 66, -4));
        assertEquals("minecraft:oak_planks", block(8, 63, -2));
        assertEquals("minecraft:air", block(8, 65, -2));
    }

    @Test
    void smoothLowersPillarAndFillsPitTowardNeighbours() {
        begin("oak_planks");
        run("fill 1 64 -3 1 65 -3 stone", "fill 4 62 -3 4 63 -3 air");
        ClientEvents.currentMode = SMOOTH;
        box("0 63 -4", "5 63 -2");
        // pillar top 66 -> round((2*66+4*64)/6) = 65; pit top 62 -> 63
        assertEquals("minecraft:stone", block(1, 64, -3));
        assertEquals("minecraft:air", block(1, 65, -3));
        assertEquals("minecraft:oak_planks", block(4, 62, -3));
        assertEquals("minecraft:air", block(4, 63, -3));
        // The only plank in the area is the one that fills the pit; the lowered pillar loses stone
        // and gains no planks.
        assertEquals(1, count("minecraft:oak_planks", 0, 60, -4, 5, 66, -2));
        // The 6x3 area has 18 columns over three layers, 54 positions. Only the pillar's remaining
        // stone at 1 64 -3 is not air, leaving 53.
        assertEquals(53, count("minecraft:air", 0, 64, -4, 5, 66, -2));
        // 17 of the 18 ground blocks stay grass; the pit column holds air at y 63 above its plank.
        assertEquals(17, count("minecraft:grass_block", 0, 63, -4, 5, 63, -2));
    }

    @Test
    void clearEmptiesBoxAndDropsBlocksInSurvival() {
        // start alone leaves the player in survival, the case where cleared blocks should drop.
        start();
        run("fill 0 64 -3 1 64 -2 cobblestone", "key toggle", "tick");
        ClientEvents.currentMode = CLEAR;
        run("look 0 63 -3 up", "key select", "tick", "look 1 64 -2 up", "key select", "tick");
        // The 2 x 2 x 2 box holds 8 positions, and after one tick the HUD progress line already
        // reports 2 of them.
        assertTrue(Main.hud.texts.stream().anyMatch(t -> t.endsWith(": Очищается... 2 / 8")), Main.hud.texts.toString());
        run("tick 10");
        assertEquals(8, count("minecraft:air", 0, 64, -3, 1, 65, -2));
        String d = "[drop] 1 minecraft:cobblestone at ";
        // The four cobblestone blocks each drop once. The log is sorted so the check does not
        // depend on the order in which they were cleared.
        assertEquals(List.of(d + "0 64 -2", d + "0 64 -3", d + "1 64 -2", d + "1 64 -3"), Main.LOG.stream().filter(l -> l.startsWith("[drop]")).sorted().toList());
        // Selecting the same block twice clears just that block, and in creative it leaves no
        // drop.
        run("gamemode creative", "setblock 0 64 -3 bricks", "look 0 63 -3 up", "key select", "tick", "key select", "tick 3");
        assertEquals("minecraft:air", block(0, 64, -3));
        assertFalse(logged("[drop] 1 minecraft:bricks"));
    }

    @Test
    void replaceOffSparesSolidBlocksReplaceOnDoesNot() {
        begin("bricks");
        String[] k = {"poppy", "grass", "tall_grass", "dead_bush", "vine", "snow", "water", "stone"};
        // Puts one of eight blocks at x 0 to 7 on y 64, leaving x 8 as it was, so the 9-block row
        // mixes plants, snow, water and stone.
        for (int i = 0; i < k.length; i++) run("setblock " + i + " 64 -3 " + k[i]);
        box("0 63 -3", "8 63 -3");
        // With replaceAll off, 8 of the 9 positions take bricks: the plants, snow, water and the
        // empty spot are replaced, and only the stone at x 7 is kept.
        assertEquals(8, count("minecraft:bricks", 0, 64, -3, 8, 64, -3));
        assertEquals("minecraft:stone", block(7, 64, -3));
        ClientEvents.replaceAll = true;
        box("0 63 -3", "8 63 -3");
        // With replaceAll on, the stone is replaced too, giving all 9.
        assertEquals(9, count("minecraft:bricks", 0, 64, -3, 8, 64, -3));
    }

    @Test
    void mixUsesHotbarBlocksAndGradientLayersThemByHeight() {
        begin("cobblestone");
        run("give oak_planks", "give bricks");
        ClientEvents.mixHotbar = true;
        // Builds a solid 3x3x3 box, 27 blocks, with the mix drawing from the three block stacks on
        // the hotbar.
        box("0 63 -6", "2 65 -4");
        String[] k = {"minecraft:cobblestone", "minecraft:oak_planks", "minecraft:bricks"};
        int sum = 0;
        for (String id : k) {
            int n = count(id, 0, 64, -6, 2, 66, -4);
            assertTrue(n > 0, id);
            sum += n;
        }
        assertEquals(27, sum);
        ClientEvents.useGradient = true;
        box("4 63 -6", "6 66 -4");
        // 4 layers, 3 blocks: slot index = (int) (layer / 3 * 3), capped at 2
        for (int i = 0; i < 4; i++) assertEquals(9, count(k[Math.min(i, 2)], 4, 64 + i, -6, 6, 64 + i, -4), "layer " + i);
    }

    @Test
    void menuSpeedTravelsWithTheBuildNotTheServerSetting() {
        begin("stone");
        run("look 0 63 -6 up", "key select", "tick", "look 4 65 -2 up");
        // The limit is 6 when the second corner is selected and drops to 2 right after. The counts
        // of 6 and then 12 show that the build keeps the rate it started with.
        BuildQueueManager.maxBlocksPerTick = 6;
        run("key select", "tick");
        BuildQueueManager.maxBlocksPerTick = 2;
        int first = count("minecraft:stone", 0, 64, -6, 4, 66, -2);
        run("tick");
        int second = count("minecraft:stone", 0, 64, -6, 4, 66, -2);
        run("tick 40");
        assertEquals(6, first);
        assertEquals(12, second);
    }
}
