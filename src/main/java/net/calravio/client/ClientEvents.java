/*
 * Client-side state and event handling for a block-building tool: key presses, mouse scrolling,
 * ticks and render stages all read and write the same public static fields. In onClientTick, bound
 * keys and raw keys set corner 1 (firstPos), freeze or move the second corner, or open screens.
 * confirmSelection turns the box from firstPos to the target plus the offsets into a
 * BuildAreaPacket or CopyPastePacket, sends it through HoloNetwork, and most paths then clear
 * state with resetSelection. onRenderLevelStage draws a live preview each frame, using
 * isGhostBlockAt and shouldPlaceInMode, or the PixelPainterScreen grid in pattern mode. It stores
 * the drawn cell count in ghostBlockCount, which the tick status line and the two hotbar overlay
 * handlers show.
 */
package net.calravio.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.calravio.client.gui.AuraBuildScreen;
import net.calravio.client.gui.PixelPainterScreen;
import net.calravio.network.HoloNetwork;
import net.calravio.network.packet.BuildAreaPacket;
import net.calravio.network.packet.CopyPastePacket;
import net.calravio.network.packet.RedoPacket;
import net.calravio.network.packet.UndoPacket;
import net.calravio.util.BuildMode;
import net.calravio.util.HighlightColor;
import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DeadBushBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "aurabuild", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * One copied non-empty cell, stored by its offset from the copied box's min corner: with min
     * (10,64,5), a block at (12,65,5) is kept as (2,1,0) with its state.
     */
    public static class ClipboardBlock {
        public final int dx, dy, dz;
        public final BlockState state;
        public ClipboardBlock(int dx, int dy, int dz, BlockState state) { this.dx = dx; this.dy = dy; this.dz = dz; this.state = state; }
    }

    /**
     * Each mapping has a translation key, a default GLFW key and a category label; onClientTick
     * drains their queued presses with while loops.
     */
    public static final KeyMapping MENU_KEY = new KeyMapping("key.aurabuild.menu", GLFW.GLFW_KEY_B, "AuraBuild");
    public static final KeyMapping UNDO_KEY = new KeyMapping("key.aurabuild.undo", GLFW.GLFW_KEY_Z, "AuraBuild");
    public static final KeyMapping PAINTER_KEY = new KeyMapping("key.aurabuild.painter", GLFW.GLFW_KEY_N, "AuraBuild");
    public static final KeyMapping ROTATE_KEY = new KeyMapping("key.aurabuild.rotate", GLFW.GLFW_KEY_R, "AuraBuild");
    public static final KeyMapping MIRROR_KEY = new KeyMapping("key.aurabuild.mirror", GLFW.GLFW_KEY_M, "AuraBuild");
    public static final KeyMapping TOGGLE_KEY = new KeyMapping("key.aurabuild.toggle", GLFW.GLFW_KEY_G, "AuraBuild");
    /**
     * The category string differs from the six mappings above, so these three are grouped under
     * their own heading.
     */
    public static final KeyMapping SELECT_KEY = new KeyMapping("key.aurabuild.select", GLFW.GLFW_KEY_V, "Aura Building");
    public static final KeyMapping FREEZE_KEY = new KeyMapping("key.aurabuild.freeze", GLFW.GLFW_KEY_F, "Aura Building");
    public static final KeyMapping RESET_KEY = new KeyMapping("key.aurabuild.reset", GLFW.GLFW_KEY_DELETE, "Aura Building");

    /**
     * Toggled by TOGGLE_KEY; while false, the select and freeze keys only print a warning, and
     * switching it off resets the selection.
     */
    public static boolean selectionEnabled = false;
    /**
     * Corner 1 of the selection; null means no selection is in progress, and most tick and render
     * logic checks it first.
     */
    public static BlockPos firstPos = null;
    /**
     * Added to the second corner before the box is built; arrow and keypad keys change them by one
     * per press, and the rotate key swaps X and Z.
     */
    public static int offsetX = 0, offsetY = 0, offsetZ = 0;

    /**
     * When isFrozen is true and frozenSecondPos is set, getCurrentTargetPos returns the frozen
     * point instead of the crosshair cell.
     */
    public static boolean isFrozen = false;
    public static BlockPos frozenSecondPos = null;
    public static String targetFilterBlock = "";
    /**
     * Any negative value shows every layer; 0 or more limits the preview to one layer. In this
     * class only isGhostBlockAt reads it.
     */
    public static int layerFilterY = -1;

    /**
     * Cycled with Ctrl+scroll; it selects the shape test, the preview path and the mode sent in
     * packets.
     */
    public static BuildMode currentMode = BuildMode.SOLID;
    /**
     * Its r, g and b fields colour the box outline, the SOLID/HOLLOW fill, wireframe cells and the
     * pattern bounds.
     */
    public static HighlightColor currentColor = HighlightColor.WHITE;

    /**
     * Sent to the server; in the preview it marks every in-shape cell as a ghost, even where the
     * world block would not be replaced.
     */
    public static boolean replaceAll = false;
    /**
     * The mirror key sets mirrorZ equal to mirrorX, so a keypress turns both reflections on or off
     * together.
     */
    public static boolean mirrorX = false;
    public static boolean mirrorZ = false;
    /**
     * Sent with each BuildAreaPacket; mixHotbar also appears in the HUD settings line.
     */
    public static boolean mixHotbar = false;
    public static boolean useGradient = false;
    /**
     * When true, the box preview outlines each cell instead of drawing the block model.
     */
    public static boolean useWireframe = false;

    /**
     * Written by the level renderer with the number of preview cells it drew, at most 10000 before
     * mirrors add theirs. The tick status line and HUD read the value from the last frame.
     */
    public static int ghostBlockCount = 0;
    /**
     * Progress bar inputs. buildProgress runs from 0 to 1, and a value of 1 or more shows the
     * finished text. The bar is drawn while System.currentTimeMillis() is below
     * buildProgressTimer. isClearingAction switches to the red clearing text.
     */
    public static float buildProgress = 0f;
    public static int buildPlaced = 0, buildTotal = 0;
    public static long buildProgressTimer = 0;
    public static boolean isClearingAction = false;

    /**
     * Filled on the first COPY confirm and emptied by clearClipboard, so every resetSelection also
     * drops it.
     */
    public static List<ClipboardBlock> clipboard = new ArrayList<>();
    /**
     * Cell count of the copied box on each axis, inclusive: min x 3 and max x 5 give 3.
     */
    public static BlockPos clipboardSize = null;
    /**
     * Decides whether the next COPY confirm copies (false) or pastes (true).
     */
    public static boolean hasCopied = false;

    /**
     * Number of the held block's item in the inventory; -1 hides it from the status line and HUD.
     */
    public static int inventoryBlockCount = -1;

    /**
     * Key states from the previous tick, used so each arrow, keypad or Enter press acts once; they
     * are forced true while a screen is open.
     */
    private static boolean wasUp = false, wasDown = false, wasRight = false, wasLeft = false, wasDepthPlus = false, wasDepthMinus = false, wasReset = false, wasEnter = false;
    /**
     * The same previous-tick state for raw Z and Y, used for Ctrl+Z and Ctrl+Y.
     */
    private static boolean wasZ = false, wasY = false;

    /**
     * Registers the nine key mappings with the registration event; the game only reports presses
     * for mappings registered this way.
     */
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(MENU_KEY); event.register(UNDO_KEY); event.register(PAINTER_KEY); event.register(ROTATE_KEY);
        event.register(MIRROR_KEY); event.register(TOGGLE_KEY); event.register(SELECT_KEY); event.register(FREEZE_KEY); event.register(RESET_KEY);
    }

    /**
     * Returns the frozen second corner when one exists, otherwise the cell at the crosshair, which
     * is null when the crosshair misses.
     */
    public static BlockPos getCurrentTargetPos(Minecraft mc) {
        if (isFrozen && frozenSecondPos != null) return frozenSecondPos;
        return getHoverTarget(mc);
    }

    /**
     * Applies the current selection. PATTERN sends the painted grid from the target, COPY copies
     * and then pastes, and every other mode sends the box from firstPos to the shifted target.
     */
    public static void confirmSelection() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a player there is nothing to send.
        if (mc.f_91074_ == null) return;
        // PATTERN does not need firstPos: the grid is anchored at the current target.
        if (currentMode == BuildMode.PATTERN) {
            BlockPos anchor = getCurrentTargetPos(mc);
            if (anchor == null) return;
            BlockPos endAnchor = anchor;
            // Depth counts extra layers beyond the first: patternDepth 3 gives 2, so endAnchor
            // lies two cells from the anchor, and patternDepth 0 or 1 gives 0, leaving endAnchor
            // equal to anchor.
            int depth = Math.max(1, PixelPainterScreen.patternDepth) - 1;
            if (depth > 0) {
                // Axis 0 stacks layers on Y, axis 1 on Z and any other value on X, matching the
                // depth checks in isGhostBlockAt.
                if (PixelPainterScreen.patternAxis == 0) endAnchor = anchor.m_7918_(0, depth, 0);
                else if (PixelPainterScreen.patternAxis == 1) endAnchor = anchor.m_7918_(0, 0, depth);
                else endAnchor = anchor.m_7918_(depth, 0, 0);
            }
            // Stays empty when the painter has no custom block, and is sent as the empty string.
            String blockStr = "";
            if (PixelPainterScreen.customBlock != null && !PixelPainterScreen.customBlock.m_41619_()) blockStr = ForgeRegistries.ITEMS.getKey(PixelPainterScreen.customBlock.m_41720_()).toString();
            // Unlike the box path below, this plays no sound and keeps the selection state.
            HoloNetwork.sendToServer(new BuildAreaPacket(anchor, endAnchor, currentMode, replaceAll, mirrorX, mirrorZ, mixHotbar, useGradient, blockStr));
            return;
        }
        // Every other mode needs corner 1.
        if (firstPos == null) return;
        BlockPos currentTarget = getCurrentTargetPos(mc);
        // With no target (crosshair on nothing and not frozen), the box collapses onto firstPos
        // before the offsets are added.
        if (currentTarget == null) currentTarget = firstPos;
        // t is the second corner: the target moved by offsetX, offsetY and offsetZ, the same
        // three-argument call used in every box computation here.
        BlockPos t = currentTarget.m_7918_(offsetX, offsetY, offsetZ);

        // First press copies the selection locally and on the server, the next one pastes at the target
        if (currentMode == BuildMode.COPY) {
            // No copy held yet: this press records the box.
            if (!hasCopied) {
                // Per-axis min and max, so corners may be given in any order: firstPos (5,70,2)
                // and t (3,64,4) give min (3,64,2) and max (5,70,4).
                BlockPos min = new BlockPos(Math.min(firstPos.m_123341_(), t.m_123341_()), Math.min(firstPos.m_123342_(), t.m_123342_()), Math.min(firstPos.m_123343_(), t.m_123343_()));
                BlockPos max = new BlockPos(Math.max(firstPos.m_123341_(), t.m_123341_()), Math.max(firstPos.m_123342_(), t.m_123342_()), Math.max(firstPos.m_123343_(), t.m_123343_()));
                // The first argument is 0 for copying here and 1 for pasting below; the raw
                // corners are sent unsorted.
                HoloNetwork.sendToServer(new CopyPastePacket(0, firstPos, t));
                // Reset first: it also empties the clipboard, which is filled again below.
                resetSelection();
                // Visits every cell of the inclusive box in the client's own world and keeps
                // states that fail the m_60795_ check, each with its offset from min.
                for (int x = min.m_123341_(); x <= max.m_123341_(); x++) for (int y = min.m_123342_(); y <= max.m_123342_(); y++) for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    BlockState st = mc.f_91073_.m_8055_(new BlockPos(x, y, z)); if (!st.m_60795_()) clipboard.add(new ClipboardBlock(x - min.m_123341_(), y - min.m_123342_(), z - min.m_123343_(), st));
                }
                // Inclusive size per axis: min (3,64,2) and max (5,70,4) give 3x7x3.
                clipboardSize = new BlockPos(max.m_123341_() - min.m_123341_() + 1, max.m_123342_() - min.m_123342_() + 1, max.m_123343_() - min.m_123343_() + 1);
                // Set after resetSelection, which had cleared it, so the next confirm pastes.
                hasCopied = true;
            } else {
                // Paste uses the target alone, without offsets or firstPos; with no target it
                // returns and keeps the clipboard.
                BlockPos pasteTarget = getCurrentTargetPos(mc); if (pasteTarget == null) return;
                // The reset after pasting clears the clipboard, so each copy is pasted once and
                // the next confirm copies again.
                HoloNetwork.sendToServer(new CopyPastePacket(1, pasteTarget, pasteTarget)); resetSelection();
            }
            return;
        }

        // The main-hand block item wins; the painter's custom block is used only when the main
        // hand holds no block item.
        String blockStr = "";
        if (mc.f_91074_.m_21205_().m_41720_() instanceof BlockItem bi) blockStr = ForgeRegistries.ITEMS.getKey(bi).toString();
        else if (PixelPainterScreen.customBlock != null && !PixelPainterScreen.customBlock.m_41619_()) blockStr = ForgeRegistries.ITEMS.getKey(PixelPainterScreen.customBlock.m_41720_()).toString();
        // Sends the unsorted corners with the current mode and option flags.
        HoloNetwork.sendToServer(new BuildAreaPacket(firstPos, t, currentMode, replaceAll, mirrorX, mirrorZ, mixHotbar, useGradient, blockStr));
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12275_, 1.5F));
        resetSelection();
    }

    /**
     * Clears corner 1, offsets, freeze and the clipboard. Toggle-off, the reset key, confirm and
     * the tick's no-block check all call it, so the client plays the sound and shows the
     * action-bar message on each of those.
     */
    public static void resetSelection() {
        firstPos = null; offsetX = 0; offsetY = 0; offsetZ = 0; isFrozen = false; frozenSecondPos = null;
        // Every reset also discards a held copy, so COPY returns to its "select an area" state.
        clearClipboard();
        Minecraft mc = Minecraft.m_91087_();
        // Sound and message need a player; the state is cleared either way.
        if (mc.f_91074_ != null) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12494_, 1.2F));
            mc.f_91074_.m_5661_(Component.m_237113_("§e[Aura Building] Выделение сброшено"), true);
        }
    }

    /**
     * Empties the copy and marks nothing copied, so the next COPY confirm records a new box.
     */
    public static void clearClipboard() {
        clipboard.clear();
        clipboardSize = null;
        hasCopied = false;
    }

    /**
     * Ctrl plus the mouse wheel cycles currentMode while in the world with no screen open; without
     * Ctrl the event is left alone.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        long window = mc.m_91268_().m_85439_();
        // Either Control key counts.
        boolean isCtrl = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
        if (isCtrl) {
            double delta = event.getScrollDelta();
            // A zero delta changes nothing and the event is not cancelled.
            if (delta != 0) {
                BuildMode[] modes = BuildMode.values();
                int idx = currentMode.ordinal();
                // Wraps at both ends: with N modes, index 0 scrolled down becomes N-1, and N-1
                // scrolled up becomes 0.
                if (delta > 0) idx = (idx + 1) % modes.length; else idx = (idx - 1 + modes.length) % modes.length;
                // Leaving COPY discards the clipboard; entering COPY keeps whatever is there.
                BuildMode oldMode = currentMode; currentMode = modes[idx]; if (oldMode == BuildMode.COPY && currentMode != BuildMode.COPY) clearClipboard();
                mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] Режим: §f" + currentMode.getDisplayName()), true);
                // Cancelling keeps the game from also handling this scroll.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Gives the cell beside the hit block on the side that was hit, where a new block would sit,
     * or null when the crosshair is not on a block.
     */
    private static BlockPos getHoverTarget(Minecraft mc) {
        if (mc.f_91077_ instanceof BlockHitResult hit && hit.m_6662_() != HitResult.Type.MISS) {
            // With no hit side, the hit block's own cell is used.
            return hit.m_82434_() != null ? hit.m_82425_().m_121945_(hit.m_82434_()) : hit.m_82425_();
        }
        return null;
    }

    /**
     * Whether a cell would be part of the build for the given box and mode. The preview loop uses
     * it, and so does face culling in renderSingleGhostBlock. Cells outside the box or shape
     * return false, so outer faces stay visible.
     */
    private static boolean isGhostBlockAt(BlockPos pos, BlockPos min, BlockPos max, BuildMode mode, Level level) {
        // A layer filter of 0 or more shows only that layer of the selection, counted from min.y.
        if (layerFilterY >= 0 && pos.m_123342_() != min.m_123342_() + layerFilterY) return false;
        // PATTERN ignores max and tests the painter grid: col is the X offset from min, row the Z
        // offset and rowY the Y offset.
        if (mode == BuildMode.PATTERN) {
            int col = pos.m_123341_() - min.m_123341_(), row = pos.m_123343_() - min.m_123343_(), rowY = pos.m_123342_() - min.m_123342_();
            // pd is used unclamped here, so a patternDepth of 0 or less makes every pattern cell
            // false.
            int gs = PixelPainterScreen.gridSize, pd = PixelPainterScreen.patternDepth;
            // Axis 0 reads pixels[col][row] with layers going up Y, axis 1 reads pixels[col][rowY]
            // with layers along Z, and any other axis reads pixels[row][rowY] with layers along X;
            // the cell must hold a non-empty stack.
            if (PixelPainterScreen.patternAxis == 0) { if (col < 0 || col >= gs || row < 0 || row >= gs) return false; int dy = pos.m_123342_() - min.m_123342_(); return dy >= 0 && dy < pd && !PixelPainterScreen.pixels[col][row].m_41619_(); }
            else if (PixelPainterScreen.patternAxis == 1) { if (col < 0 || col >= gs || rowY < 0 || rowY >= gs) return false; int dz = pos.m_123343_() - min.m_123343_(); return dz >= 0 && dz < pd && !PixelPainterScreen.pixels[col][rowY].m_41619_(); }
            else { if (rowY < 0 || rowY >= gs || row < 0 || row >= gs) return false; int dx = pos.m_123341_() - min.m_123341_(); return dx >= 0 && dx < pd && !PixelPainterScreen.pixels[row][rowY].m_41619_(); }
        }
        // Terrain modes check only X and Z against the box; height comes from the world's surface
        // at that column.
        if (mode == BuildMode.TERRAIN_SURFACE || mode == BuildMode.TERRAIN_WALL) {
            if (pos.m_123341_() < min.m_123341_() || pos.m_123341_() > max.m_123341_() || pos.m_123343_() < min.m_123343_() || pos.m_123343_() > max.m_123343_()) return false;
            // TERRAIN_WALL keeps only the perimeter columns of the box.
            if (mode == BuildMode.TERRAIN_WALL) { boolean isEdge = (pos.m_123341_() == min.m_123341_() || pos.m_123341_() == max.m_123341_() || pos.m_123343_() == min.m_123343_() || pos.m_123343_() == max.m_123343_()); if (!isEdge) return false; }
            // A box spanning y 64 to 67 gives wallHeight 4; with the surface at 70, a wall column
            // covers 70 to 73, while a surface column covers only 70.
            int topY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()), wallHeight = max.m_123342_() - min.m_123342_() + 1, countY = mode == BuildMode.TERRAIN_WALL ? wallHeight : 1;
            return pos.m_123342_() >= topY && pos.m_123342_() < topY + countY;
        }
        // All other modes first require the cell to lie inside the inclusive box.
        if (pos.m_123341_() < min.m_123341_() || pos.m_123341_() > max.m_123341_() || pos.m_123342_() < min.m_123342_() || pos.m_123342_() > max.m_123342_() || pos.m_123343_() < min.m_123343_() || pos.m_123343_() > max.m_123343_()) return false;
        if (!shouldPlaceInMode(pos, min, max, mode)) return false;
        // CLEAR marks every in-shape cell; other modes need replaceAll or a replaceable block
        // already there.
        return replaceAll || isReplaceable(level.m_8055_(pos)) || mode == BuildMode.CLEAR;
    }

    /**
     * Shape test for a cell already known to be inside the box; modes without a case keep every
     * cell.
     */
    private static boolean shouldPlaceInMode(BlockPos pos, BlockPos min, BlockPos max, BuildMode mode) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        return switch (mode) {
            // HOLLOW keeps the cells on any of the six faces.
            case HOLLOW -> x == min.m_123341_() || x == max.m_123341_() || y == min.m_123342_() || y == max.m_123342_() || z == min.m_123343_() || z == max.m_123343_();
            // WALLS keeps the four side faces at every height, with no floor or ceiling.
            case WALLS -> x == min.m_123341_() || x == max.m_123341_() || z == min.m_123343_() || z == max.m_123343_();
            // FLOOR keeps the bottom layer only.
            case FLOOR -> y == min.m_123342_();
            // An ellipse in X and Z, repeated on every layer. With x and z from 0 to 4, the centre
            // is (2,2) and both radii are 2, so (4,2) scores 1 and is in, while (4,4) scores 2 and
            // is out. A box one cell wide on either axis keeps everything.
            case CIRCLE -> { double cx = (min.m_123341_()+max.m_123341_())/2.0, cz = (min.m_123343_()+max.m_123343_())/2.0, rx = (max.m_123341_()-min.m_123341_())/2.0, rz = (max.m_123343_()-min.m_123343_())/2.0; if(rx<=0||rz<=0) yield true; double dx = x-cx, dz = z-cz; yield (dx*dx)/(rx*rx) + (dz*dz)/(rz*rz) <= 1.0; }
            // An ellipsoid whose radii are at least 0.5, so a flat axis keeps its centre layer: a
            // one-layer box has sry 0.5 and sdy 0.
            case SPHERE -> { double scx = (min.m_123341_()+max.m_123341_())/2.0, scy = (min.m_123342_()+max.m_123342_())/2.0, scz = (min.m_123343_()+max.m_123343_())/2.0, srx = Math.max(0.5, (max.m_123341_()-min.m_123341_())/2.0), sry = Math.max(0.5, (max.m_123342_()-min.m_123342_())/2.0), srz = Math.max(0.5, (max.m_123343_()-min.m_123343_())/2.0); double sdx = x-scx, sdy = y-scy, sdz = z-scz; yield (sdx*sdx)/(srx*srx) + (sdy*sdy)/(sry*sry) + (sdz*sdz)/(srz*srz) <= 1.0; }
            // Height grows with the distance to the nearest side edge. With x and z from 0 to 4
            // and min y 10, the centre (2,2) is at distance 2 and fills up to y 12, while an edge
            // cell fills y 10 only, never above max y.
            case ROOF -> { int distEdgeX = Math.min(x-min.m_123341_(), max.m_123341_()-x), distEdgeZ = Math.min(z-min.m_123343_(), max.m_123343_()-z), roofMaxY = min.m_123342_() + Math.min(distEdgeX, distEdgeZ); yield y <= Math.min(roofMaxY, max.m_123342_()); }
            // A parabola along the longer horizontal side (X on a tie), peaking at heightSpan
            // above min y when t is 0.5. With x from 0 to 10 and y from 0 to 5, x 5 gives arcY 5
            // and x 0 gives 0. Both values are integers, so the 0.6 tolerance keeps one cell per
            // column.
            case ARC -> { double tX = max.m_123341_() == min.m_123341_() ? 0.5 : (double)(x-min.m_123341_())/Math.max(1, max.m_123341_()-min.m_123341_()), tZ = max.m_123343_() == min.m_123343_() ? 0.5 : (double)(z-min.m_123343_())/Math.max(1, max.m_123343_()-min.m_123343_()), t = max.m_123341_()-min.m_123341_() >= max.m_123343_()-min.m_123343_() ? tX : tZ, heightSpan = Math.max(1, max.m_123342_()-min.m_123342_()), arcY = min.m_123342_() + heightSpan*4.0*t*(1.0-t); yield Math.abs(y - Math.round(arcY)) <= 0.6; }
            // The same stepped pyramid as the server builds: each layer is inset by its share of
            // the half-width, so the top layers shrink toward the centre.
            case PYRAMID -> { int pHeight = max.m_123342_()-min.m_123342_()+1; double pProgress = pHeight > 1 ? (double)(y-min.m_123342_())/pHeight : 0; int pInsetX = (int)Math.floor(pProgress*((max.m_123341_()-min.m_123341_())/2.0)), pInsetZ = (int)Math.floor(pProgress*((max.m_123343_()-min.m_123343_())/2.0)); yield x >= min.m_123341_()+pInsetX && x <= max.m_123341_()-pInsetX && z >= min.m_123343_()+pInsetZ && z <= max.m_123343_()-pInsetZ; }
            // The line runs from corner 1 to the opposite corner of the box, with the server's
            // rounding, one block per step along the longest axis.
            case LINE_3D -> { BlockPos a = firstPos; int dx = (a.m_123341_()==min.m_123341_() ? max.m_123341_() : min.m_123341_())-a.m_123341_(), dy = (a.m_123342_()==min.m_123342_() ? max.m_123342_() : min.m_123342_())-a.m_123342_(), dz = (a.m_123343_()==min.m_123343_() ? max.m_123343_() : min.m_123343_())-a.m_123343_(), steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz))); for (int i = 0; i <= steps; i++) { double t = steps == 0 ? 0 : (double)i/steps; if (x == a.m_123341_()+Math.round(dx*t) && y == a.m_123342_()+Math.round(dy*t) && z == a.m_123343_()+Math.round(dz*t)) yield true; } yield false; }
            // SMOOTH keeps the whole box in the preview.
            case SMOOTH -> true;
            // SOLID and every other mode without a case keep each cell.
            default -> true;
        };
    }

    /**
     * Runs at the end of each client tick. It first drains bound-key presses, then polls raw
     * Ctrl+Z and Ctrl+Y, checks for a held block, counts inventory, applies offset keys and writes
     * the status line.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Running in one phase keeps the work to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Nothing runs without both a player and a world.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        while (MENU_KEY.m_90859_()) mc.m_91152_(new AuraBuildScreen());
        while (PAINTER_KEY.m_90859_()) mc.m_91152_(new PixelPainterScreen());
        // Each while loop handles every press queued since the last tick; each undo press plays a
        // sound and sends one UndoPacket.
        while (UNDO_KEY.m_90859_()) { mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12019_, 1.0F)); HoloNetwork.sendToServer(new UndoPacket()); }
        while (RESET_KEY.m_90859_()) resetSelection();

        // Rotates the offset a quarter turn in the X/Z plane, (x, z) becoming (-z, x): offsets
        // (3,0,1) become (-1,0,3), with Y unchanged. Without corner 1 the press is used up with no
        // effect.
        while (ROTATE_KEY.m_90859_()) {
            if (firstPos != null) { int tmp = offsetX; offsetX = -offsetZ; offsetZ = tmp; mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] Поворот выделения 90°"), true); }
        }
        // mirrorZ copies mirrorX, so one key turns the X, Z and diagonal reflections on or off
        // together.
        while (MIRROR_KEY.m_90859_()) {
            mirrorX = !mirrorX;
            mirrorZ = mirrorX;
            mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] Зеркало: " + (mirrorX ? "§aВКЛ" : "§cВЫКЛ")), true);
        }
        // Turning building off also resets any selection.
        while (TOGGLE_KEY.m_90859_()) {
            selectionEnabled = !selectionEnabled; if (!selectionEnabled) resetSelection();
            mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] Режим строительства: " + (selectionEnabled ? "§aВКЛЮЧЕН (G)" : "§cВЫКЛЮЧЕН (G)")), true);
        }

        // The first press sets corner 1 at the crosshair, which needs a block hit; a press with a
        // corner already set calls confirmSelection.
        while (SELECT_KEY.m_90859_()) {
            if (selectionEnabled) {
                BlockPos hover = getHoverTarget(mc);
                if (firstPos == null) {
                    // Offsets are zeroed so a new selection starts unshifted.
                    if (hover != null) { firstPos = hover; offsetX = 0; offsetY = 0; offsetZ = 0; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.2F)); mc.f_91074_.m_5661_(Component.m_237113_("§b[Aura Building] Точка 1 установлена"), true); }
                } else confirmSelection();
            } else mc.f_91074_.m_5661_(Component.m_237113_("§c[AuraBuild] Включите режим строительства (G)"), true);
        }

        // Freezing pins the second corner so the crosshair can move freely; each further press
        // unfreezes.
        while (FREEZE_KEY.m_90859_()) {
            // continue still drains the remaining queued presses.
            if (!selectionEnabled) { mc.f_91074_.m_5661_(Component.m_237113_("§c[AuraBuild] Включите режим строительства (G)"), true); continue; }
            // With corner 1 set, the crosshair cell becomes the frozen second corner, or corner 1
            // itself if the crosshair misses; pressing again clears it so the corner follows the
            // crosshair again.
            if (!isFrozen) {
                BlockPos hover = getHoverTarget(mc);
                // With no corner yet, both corners are set to the crosshair cell, giving a frozen
                // 1x1x1 box.
                if (firstPos == null) { if (hover != null) { firstPos = hover; frozenSecondPos = hover; isFrozen = true; offsetX = 0; offsetY = 0; offsetZ = 0; mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] ❄ Выделение ЗАМОРОЖЕНО (F)"), true); } else { mc.f_91074_.m_5661_(Component.m_237113_("§c[AuraBuild] Наведите прицел на блок для заморозки"), true); } }
                else { frozenSecondPos = hover != null ? hover : firstPos; isFrozen = true; mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] ❄ Выделение ЗАМОРОЖЕНО (F)"), true); }
            } else { isFrozen = false; frozenSecondPos = null; mc.f_91074_.m_5661_(Component.m_237113_("§b[AuraBuild] Заморозка СНЯТА (F)"), true); }
        }

        // Window handle for polling physical keys directly, regardless of key bindings.
        long window = mc.m_91268_().m_85439_();
        // With a screen open (chat, a menu) the polled keys belong to it: nothing below fires, and
        // each key counts as held, so the press that closes the screen (Enter in chat) fires nothing.
        boolean screenOpen = mc.f_91080_ != null;
        boolean isCtrl = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
        boolean isZ = InputConstants.m_84830_(window, GLFW.GLFW_KEY_Z);
        boolean isY = InputConstants.m_84830_(window, GLFW.GLFW_KEY_Y);
        // Comparing with the previous tick's key state makes Ctrl+Z and Ctrl+Y fire once per press
        // instead of every tick while held. While the undo key's own binding is down (Z by default),
        // it has already undone, so Ctrl+Z sends nothing more.
        if (!screenOpen && isCtrl && isZ && !wasZ && !UNDO_KEY.m_90857_()) HoloNetwork.sendToServer(new UndoPacket());
        // Redo has no key mapping, so only the Ctrl check guards it.
        if (!screenOpen && isCtrl && isY && !wasY) HoloNetwork.sendToServer(new RedoPacket());
        wasZ = isZ || screenOpen; wasY = isY || screenOpen;

        // A block in either hand enables the preview and the tick features below.
        ItemStack mainHand = mc.f_91074_.m_21205_(), offHand = mc.f_91074_.m_21206_();
        boolean holdingBlock = mainHand.m_41720_() instanceof BlockItem || offHand.m_41720_() instanceof BlockItem;
        // Outside CLEAR and COPY, with no block item in hand and the painter closed, the selection
        // is reset and the tick ends early. This skips the inventory count, offset keys and status
        // line.
        if (currentMode != BuildMode.CLEAR && currentMode != BuildMode.COPY && !holdingBlock && !(Minecraft.m_91087_().f_91080_ instanceof PixelPainterScreen)) { if (firstPos != null) resetSelection(); inventoryBlockCount = -1; return; }

        // Count how many of the held block the inventory holds
        if (currentMode != BuildMode.CLEAR) {
            // A main-hand block wins; otherwise the off hand is counted, which in COPY mode may
            // hold no block at all.
            ItemStack blockStack = mainHand.m_41720_() instanceof BlockItem ? mainHand : offHand;
            int count = 0;
            // Sums counts over every slot holding the same item: stacks of 64 and 32 give 96.
            for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                ItemStack stack = mc.f_91074_.m_150109_().m_8020_(i);
                if (stack.m_41720_() == blockStack.m_41720_()) count += stack.m_41613_();
            }
            inventoryBlockCount = count;
        } else inventoryBlockCount = -1;

        // Offset keys and the status line apply only while corner 1 exists.
        if (firstPos != null) {
            // Each action accepts a keypad key or its arrow or page alternative: up and down move
            // Y, right and left move X, and the depth keys move Z.
            boolean isUp = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_8) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_UP);
            boolean isDown = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_2) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_DOWN);
            boolean isRight = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_6) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT);
            boolean isLeft = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_4) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT);
            boolean isDepthPlus = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_3) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_ADD) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_PAGE_UP);
            boolean isDepthMinus = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_1) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_SUBTRACT) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_PAGE_DOWN);
            // Keypad 5 or 0 zeroes all three offsets.
            boolean isReset = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_5) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_0);
            boolean isEnter = InputConstants.m_84830_(window, GLFW.GLFW_KEY_KP_ENTER) || InputConstants.m_84830_(window, GLFW.GLFW_KEY_ENTER);

            // Comparing with the previous tick's state makes each offset key act once per press,
            // however long it is held.
            if (!screenOpen) {
                if (isUp && !wasUp) offsetY++; if (isDown && !wasDown) offsetY--; if (isRight && !wasRight) offsetX++; if (isLeft && !wasLeft) offsetX--;
                if (isDepthPlus && !wasDepthPlus) offsetZ++; if (isDepthMinus && !wasDepthMinus) offsetZ--;
                // Enter confirms, which usually resets the selection.
                if (isReset && !wasReset) { offsetX = 0; offsetY = 0; offsetZ = 0; } if (isEnter && !wasEnter) confirmSelection();
            }

            // Stored every tick, even when nothing fired, so the next comparison is correct.
            wasUp = isUp; wasDown = isDown; wasRight = isRight; wasLeft = isLeft; wasDepthPlus = isDepthPlus; wasDepthMinus = isDepthMinus; wasReset = isReset; wasEnter = isEnter;
            if (screenOpen) wasUp = wasDown = wasRight = wasLeft = wasDepthPlus = wasDepthMinus = wasReset = wasEnter = true;
            // Enter may have just confirmed and reset the selection.
            if (firstPos == null) return;

            // The same box computation the renderer uses, so the status line matches the preview.
            BlockPos currentTarget = getCurrentTargetPos(mc); BlockPos t = (currentTarget != null ? currentTarget : firstPos).m_7918_(offsetX, offsetY, offsetZ);
            BlockPos min = new BlockPos(Math.min(firstPos.m_123341_(), t.m_123341_()), Math.min(firstPos.m_123342_(), t.m_123342_()), Math.min(firstPos.m_123343_(), t.m_123343_()));
            BlockPos max = new BlockPos(Math.max(firstPos.m_123341_(), t.m_123341_()), Math.max(firstPos.m_123342_(), t.m_123342_()), Math.max(firstPos.m_123343_(), t.m_123343_()));
            // Inclusive sizes: corners at x 3 and x 5 give sizeX 3.
            int sizeX = max.m_123341_() - min.m_123341_() + 1, sizeY = max.m_123342_() - min.m_123342_() + 1, sizeZ = max.m_123343_() - min.m_123343_() + 1;

            String mirrorText = (mirrorX ? "[Зеркало X] " : "") + (mirrorZ ? "[Зеркало Z] " : "");
            String freezeText = isFrozen ? "§a[❄ ЗАМОРОЖЕНО] " : "";
            // The count comes from the last rendered frame; at the renderer's cap of 10000 a limit
            // marker is shown instead of the number.
            String countMsg = ghostBlockCount >= 10000 ? "§c[ЛИМИТ]" : String.valueOf(ghostBlockCount);
            // The inventory count is left out when it is -1, as in CLEAR mode.
            String invMsg = inventoryBlockCount >= 0 ? " §7| Интв: §e" + inventoryBlockCount : "";
            // Rewritten every tick with the flag true, like the other status messages here.
            mc.f_91074_.m_5661_(
                    Component.m_237113_("§b[AuraBuild] " + freezeText + "§f" + mirrorText + currentMode.getDisplayName() + ": " + sizeX + "x" + sizeY + "x" + sizeZ + " §7| Блоков: §a" + countMsg + invMsg + " §7| Enter: Применить"),
                    true
            );
        }
    }

    /**
     * Decides whether the preview treats a world block as replaceable. The first line accepts
     * states by their own checks; any block of the listed flower, grass, plant, dead-bush, vine
     * and snow-layer classes also counts.
     */
    public static boolean isReplaceable(BlockState state) {
        if (state.m_60795_() || state.m_247087_() || !state.m_60819_().m_76178_()) return true;
        Block b = state.m_60734_(); return b instanceof FlowerBlock || b instanceof TallGrassBlock || b instanceof DoublePlantBlock || b instanceof DeadBushBlock || b instanceof VineBlock || b instanceof SnowLayerBlock;
    }

    /**
     * Draws the left-side HUD text after the hotbar overlay, stacking lines down from 85 pixels
     * above the bottom; nothing is drawn while a screen is open.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Overlays are matched by id, so this runs once per frame after the hotbar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        GuiGraphics g = event.getGuiGraphics(); Font font = mc.f_91062_; int sw = mc.m_91268_().m_85445_(), sh = mc.m_91268_().m_85446_(); int drawY = sh - 85;

        String modeText = "§7[§bAura Building§7] §f" + currentMode.getDisplayName(); g.m_280056_(font, modeText, 4, drawY, 0xFFFFFFFF, true); drawY += 12;
        // The option line is drawn only if at least one flag is on, with the trailing space
        // trimmed.
        StringBuilder settings = new StringBuilder(); if (replaceAll) settings.append("§eЗамена "); if (mirrorX) settings.append("§dЗеркалоX "); if (mirrorZ) settings.append("§dЗеркалоZ "); if (mixHotbar) settings.append("§aМикс ");
        if (settings.length() > 0) { g.m_280056_(font, settings.toString().trim(), 4, drawY, 0xFFFFFFFF, true); drawY += 12; }

        // Block counts show during a selection, or in COPY once something is copied.
        if (firstPos != null || (currentMode == BuildMode.COPY && hasCopied)) {
            String blockInfo = "§7Блоков: §f" + ghostBlockCount;
            // The inventory count is green when it covers ghostBlockCount and red when it falls
            // short.
            if (inventoryBlockCount >= 0) { String color = inventoryBlockCount >= ghostBlockCount ? "§a" : "§c"; blockInfo += " §7| В инв.: " + color + inventoryBlockCount; }
            g.m_280056_(font, blockInfo, 4, drawY, 0xFFFFFFFF, true); drawY += 12;
            // The shortage warning is centred horizontally, 15 pixels below the screen centre.
            if (inventoryBlockCount >= 0 && inventoryBlockCount < ghostBlockCount) { String warning = "§c⚠ Не хватает блоков!"; int ww = font.m_92895_(warning); g.m_280056_(font, warning, sw / 2 - ww / 2, sh / 2 + 15, 0xFFFFFFFF, true); }
        }
        if (firstPos != null) g.m_280056_(font, "§7Точка 1: §f" + firstPos.m_123341_() + ", " + firstPos.m_123342_() + ", " + firstPos.m_123343_(), 4, drawY, 0xFFFFFFFF, true);

        // The COPY hint is centred 60 pixels above the bottom, whatever else is shown.
        if (currentMode == BuildMode.COPY) {
            String copyHint = hasCopied ? "§aСкопировано! Shift+ПКМ для вставки" : "§eВыдели зону (Shift+ПКМ x2)";
            int cw = font.m_92895_(copyHint);
            g.m_280056_(font, copyHint, sw / 2 - cw / 2, sh - 60, 0xFFFFFFFF, true);
        }
    }

    /**
     * Draws the world preview after translucent blocks. The box preview covers every mode except
     * PATTERN; the grid preview is used for PATTERN or while the painter is open.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        boolean isPixelPainterOpen = Minecraft.m_91087_().f_91080_ instanceof PixelPainterScreen;
        // Nothing to draw with no selection, the painter closed and a mode other than PATTERN.
        if (firstPos == null && !isPixelPainterOpen && currentMode != BuildMode.PATTERN) return;
        Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // An idle pattern preview, with no corner and the painter closed, also needs a block in
        // either hand.
        if (currentMode == BuildMode.PATTERN && !isPixelPainterOpen && firstPos == null) {
            ItemStack mh = mc.f_91074_.m_21205_(), oh = mc.f_91074_.m_21206_(); if (!(mh.m_41720_() instanceof BlockItem) && !(oh.m_41720_() instanceof BlockItem)) return;
        }

        // Uses the main-hand block item, else the off-hand stack; the painter's custom block, when
        // set, takes precedence over both here.
        ItemStack mainHand = mc.f_91074_.m_21205_(); ItemStack offHand = mc.f_91074_.m_21206_(); ItemStack blockStack = mainHand.m_41720_() instanceof BlockItem ? mainHand : offHand;
        if (PixelPainterScreen.customBlock != null && !PixelPainterScreen.customBlock.m_41619_()) blockStack = PixelPainterScreen.customBlock;
        BlockState stateToPlace = null; if (blockStack.m_41720_() instanceof BlockItem blockItem) stateToPlace = blockItem.m_40614_().m_49966_();
        // Box modes other than CLEAR draw nothing without a placeable block.
        if (currentMode != BuildMode.CLEAR && stateToPlace == null && currentMode != BuildMode.PATTERN && !isPixelPainterOpen) return;
        // Pattern previews fall back to a fixed block so the grid can still draw.
        if (stateToPlace == null && (currentMode == BuildMode.PATTERN || isPixelPainterOpen)) stateToPlace = Blocks.f_50058_.m_49966_();

        Camera camera = mc.f_91063_.m_109153_(); PoseStack poseStack = event.getPoseStack(); Vec3 camPos = camera.m_90583_(); BlockPos hover = getHoverTarget(mc);
        // With the painter open, the anchor is computed from the player's cell and facing with a
        // distance of 2. Otherwise it is corner 1, then the crosshair cell, then the player's
        // cell.
        BlockPos patternAnchor = isPixelPainterOpen ? mc.f_91074_.m_20183_().m_5484_(mc.f_91074_.m_6350_(), 2) : (firstPos != null ? firstPos : (hover != null ? hover : mc.f_91074_.m_20183_()));

        // Box preview path; it returns at its end, so the grid code below runs only for PATTERN or
        // an open painter.
        if (currentMode != BuildMode.PATTERN && !isPixelPainterOpen) {
            if (firstPos == null) return;
            BlockPos currentTarget = getCurrentTargetPos(mc); BlockPos t = (currentTarget != null ? currentTarget : firstPos).m_7918_(offsetX, offsetY, offsetZ);
            BlockPos min = new BlockPos(Math.min(firstPos.m_123341_(), t.m_123341_()), Math.min(firstPos.m_123342_(), t.m_123342_()), Math.min(firstPos.m_123343_(), t.m_123343_()));
            BlockPos max = new BlockPos(Math.max(firstPos.m_123341_(), t.m_123341_()), Math.max(firstPos.m_123342_(), t.m_123342_()), Math.max(firstPos.m_123343_(), t.m_123343_()));
            // Ghost alpha pulses between 0.3 and 0.55 with a 2-second period. The fixed seed 42
            // makes randomised models pick the same variant every frame. model stays null when
            // there is no state to place.
            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_(); float time = Util.m_137550_() / 1000.0F; float alphaMult = 0.3F + (float)((Math.sin(time * Math.PI) * 0.5 + 0.5) * 0.25); VertexConsumer ghostConsumer = new AlphaVertexConsumer(bufferSource.m_6299_(RenderType.m_110466_()), alphaMult); RandomSource random = RandomSource.m_216335_(42L); int count = 0; BlockRenderDispatcher blockRenderer = mc.m_91289_(); BakedModel model = stateToPlace != null ? blockRenderer.m_110910_(stateToPlace) : null;
            // Red overlay buffer for the CLEAR tint.
            VertexConsumer redConsumer = bufferSource.m_6299_(RenderType.m_269166_());

            // Terrain modes place cells from the surface height directly instead of calling
            // isGhostBlockAt, so neither replaceability, the layer filter nor the mirrors apply.
            if (currentMode == BuildMode.TERRAIN_SURFACE || currentMode == BuildMode.TERRAIN_WALL) {
                int wallHeight = max.m_123342_() - min.m_123342_() + 1;
                for (int x = min.m_123341_(); x <= max.m_123341_(); x++) for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    if (currentMode == BuildMode.TERRAIN_WALL && !(x == min.m_123341_() || x == max.m_123341_() || z == min.m_123343_() || z == max.m_123343_())) continue;
                    // topY is read per column, so the preview follows uneven ground.
                    int topY = mc.f_91073_.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z), countY = currentMode == BuildMode.TERRAIN_WALL ? wallHeight : 1;
                    // Stops adding cells once 10000 have been counted.
                    for (int h = 0; h < countY && count < 10000; h++) { count++; BlockPos pos = new BlockPos(x, topY + h, z);
                        if (currentMode == BuildMode.CLEAR) renderRedTint(pos, redConsumer, poseStack, camPos); else if (model != null) renderSingleGhostBlock(pos, min, max, stateToPlace, model, ghostConsumer, poseStack, camPos, random, mc.f_91073_); }
                }
            } else {
                // Visits every cell of the inclusive box; the cap is checked before each test.
                for (BlockPos pos : BlockPos.m_121940_(min, max)) {
                    if (count >= 10000) break;
                    if (isGhostBlockAt(pos, min, max, currentMode, mc.f_91073_)) {
                        // Each counted cell is drawn as a wireframe, a red tint for CLEAR, or a
                        // culled ghost model.
                        count++; if (useWireframe) { VertexConsumer lineCons = bufferSource.m_6299_(RenderType.m_110504_()); renderWireframeCell(pos, lineCons, poseStack, camPos); } else { if (currentMode == BuildMode.CLEAR) renderRedTint(pos, redConsumer, poseStack, camPos); else if (model != null) renderSingleGhostBlock(pos, min, max, stateToPlace, model, ghostConsumer, poseStack, camPos, random, mc.f_91073_); }
                        // The X mirror reflects across corner 1: with firstPos x 10, a cell at x
                        // 13 also draws at x 7. Mirrored copies add to count after the cap check,
                        // so the total can exceed 10000 by up to three.
                        if (mirrorX) { int mX = 2*firstPos.m_123341_() - pos.m_123341_(); BlockPos mPos = new BlockPos(mX, pos.m_123342_(), pos.m_123343_()); count++; if (useWireframe) { VertexConsumer lineCons = bufferSource.m_6299_(RenderType.m_110504_()); renderWireframeCell(mPos, lineCons, poseStack, camPos); } else { if (currentMode == BuildMode.CLEAR) renderRedTint(mPos, redConsumer, poseStack, camPos); else if (model != null) renderSingleGhostBlock(mPos, min, max, stateToPlace, model, ghostConsumer, poseStack, camPos, random, mc.f_91073_); } }
                        if (mirrorZ) { int mZ = 2*firstPos.m_123343_() - pos.m_123343_(); BlockPos mPos = new BlockPos(pos.m_123341_(), pos.m_123342_(), mZ); count++; if (useWireframe) { VertexConsumer lineCons = bufferSource.m_6299_(RenderType.m_110504_()); renderWireframeCell(mPos, lineCons, poseStack, camPos); } else { if (currentMode == BuildMode.CLEAR) renderRedTint(mPos, redConsumer, poseStack, camPos); else if (model != null) renderSingleGhostBlock(mPos, min, max, stateToPlace, model, ghostConsumer, poseStack, camPos, random, mc.f_91073_); } }
                        // With both mirrors on, a fourth copy is drawn at the diagonal reflection.
                        if (mirrorX && mirrorZ) { int mX = 2*firstPos.m_123341_() - pos.m_123341_(), mZ = 2*firstPos.m_123343_() - pos.m_123343_(); BlockPos mPos = new BlockPos(mX, pos.m_123342_(), mZ); count++; if (useWireframe) { VertexConsumer lineCons = bufferSource.m_6299_(RenderType.m_110504_()); renderWireframeCell(mPos, lineCons, poseStack, camPos); } else { if (currentMode == BuildMode.CLEAR) renderRedTint(mPos, redConsumer, poseStack, camPos); else if (model != null) renderSingleGhostBlock(mPos, min, max, stateToPlace, model, ghostConsumer, poseStack, camPos, random, mc.f_91073_); } }
                    }
                }
            }
            // The stored count includes mirrored copies.
            ghostBlockCount = count;

            // Joins the unit boxes at min and max so the outline encloses both corner cells, grown
            // by 0.005 to sit just outside block faces.
            AABB aabb = new AABB(min).m_82367_(new AABB(max)).m_82400_(0.005);
            // Shifted by the camera position, since the pose stack's origin is the camera.
            AABB camAABB = aabb.m_82386_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            // Only SOLID and HOLLOW get the faint fill, at alpha 0.08.
            if (currentMode == BuildMode.SOLID || currentMode == BuildMode.HOLLOW) { VertexConsumer fillConsumer = bufferSource.m_6299_(RenderType.m_269166_()); poseStack.m_85836_(); renderFilledBox(poseStack, fillConsumer, camAABB, currentColor.r, currentColor.g, currentColor.b, 0.08f); poseStack.m_85849_(); }
            VertexConsumer lineConsumer = bufferSource.m_6299_(RenderType.m_110504_()); poseStack.m_85836_(); LevelRenderer.m_109646_(poseStack, lineConsumer, camAABB, currentColor.r, currentColor.g, currentColor.b, 1.0F); poseStack.m_85849_();

            // Dimension label, for example "3 x 7 x 3".
            int sizeX = max.m_123341_() - min.m_123341_() + 1, sizeY = max.m_123342_() - min.m_123342_() + 1, sizeZ = max.m_123343_() - min.m_123343_() + 1; String dimText = sizeX + " x " + sizeY + " x " + sizeZ;
            // Placed above the centre of the box's top, turned by the camera's two angles so it
            // faces the viewer. It is scaled to 0.05 units per font pixel, and the negative X and
            // Y scale keeps the text readable rather than mirrored.
            poseStack.m_85836_(); double dcx = min.m_123341_() + sizeX / 2.0 - camPos.f_82479_, dcy = max.m_123342_() + 1.2 - camPos.f_82480_, dcz = min.m_123343_() + sizeZ / 2.0 - camPos.f_82481_; poseStack.m_85837_(dcx, dcy, dcz); poseStack.m_252781_(Axis.f_252436_.m_252977_(-camera.m_90590_())); poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_())); float tScale = 0.05f; poseStack.m_85841_(-tScale, -tScale, tScale); Font font = mc.f_91062_; float textWidth = font.m_92895_(dimText); float bgBorder = 2f;
            // A black backing quad with alpha 100 of 255, one font line tall plus a 2-pixel border
            // on each side.
            VertexConsumer quadConsumer = bufferSource.m_6299_(RenderType.m_269166_()); Matrix4f pMat = poseStack.m_85850_().m_252922_(); quadConsumer.m_252986_(pMat, -textWidth/2f - bgBorder, font.f_92710_ + bgBorder, 0).m_6122_(0,0,0,100).m_5752_(); quadConsumer.m_252986_(pMat, textWidth/2f + bgBorder, font.f_92710_ + bgBorder, 0).m_6122_(0,0,0,100).m_5752_(); quadConsumer.m_252986_(pMat, textWidth/2f + bgBorder, -bgBorder, 0).m_6122_(0,0,0,100).m_5752_(); quadConsumer.m_252986_(pMat, -textWidth/2f - bgBorder, -bgBorder, 0).m_6122_(0,0,0,100).m_5752_();
            // Drawn with the same packed light value the ghost quads use.
            font.m_271703_(dimText, -textWidth/2f, 0f, 0xFFFFFFFF, false, pMat, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880); poseStack.m_85849_(); return;
        }

        // Grid preview state: the alpha pulse has a 4-second period here, and pd is at least 1 so
        // one layer always draws.
        MultiBufferSource.BufferSource bufferSourceP = mc.m_91269_().m_110104_(); float timeP = Util.m_137550_() / 1000.0f; float alphaP = 0.3f + (float)((Math.sin(timeP * Math.PI * 0.5) * 0.5 + 0.5) * 0.25); VertexConsumer ghostP = new AlphaVertexConsumer(bufferSourceP.m_6299_(RenderType.m_110466_()), alphaP); RandomSource randomP = RandomSource.m_216335_(42L); int count = 0; int gs = PixelPainterScreen.gridSize, pd = Math.max(1, PixelPainterScreen.patternDepth);
        // The grid is turned to match the player's horizontal facing.
        Direction facing = mc.f_91074_.m_6350_();

        // Bounds of the cells drawn; firstBox stays true until the first cell, and the outline is
        // skipped if no cell was drawn.
        int minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0; boolean firstBox = true;
        // Grid lines are drawn only while the painter is open.
        if (isPixelPainterOpen) {
            VertexConsumer lineConsumer = bufferSourceP.m_6299_(RenderType.m_110504_()); poseStack.m_85836_(); poseStack.m_85837_(patternAnchor.m_123341_() - camPos.f_82479_, patternAnchor.m_123342_() - camPos.f_82480_, patternAnchor.m_123343_() - camPos.f_82481_);
            Matrix4f pose = poseStack.m_85850_().m_252922_(); Matrix3f normal = poseStack.m_85850_().m_252943_(); int axis = PixelPainterScreen.patternAxis;
            // Maps a grid line corner (column, row) to an offset from the anchor, depending on the painting plane and the facing
            BiFunction<Integer, Integer, Vec3> getPt = (c, r) -> { float dx = 0, dy = 0, dz = 0; int oc = c - gs/2, or = r - gs/2; if (axis == 0) { dy = 0; switch (facing) { case SOUTH: dx = -oc; dz = or; break; case WEST: dz = oc; dx = -or; break; case EAST: dz = -oc; dx = or; break; default: dx = oc; dz = -or; } } else if (axis == 1) { dy = gs/2 - or; switch (facing) { case SOUTH: dx = -oc; dz = 0; break; case WEST: dz = -oc; dx = 0; break; case EAST: dz = oc; dx = 0; break; default: dx = oc; dz = 0; } } else { dy = gs/2 - or; switch (facing) { case SOUTH: dx = 0; dz = oc; break; case WEST: dz = 0; dx = -oc; break; case EAST: dz = 0; dx = oc; break; default: dx = 0; dz = -oc; } } return new Vec3(dx, dy, dz); };
            // Draws gs+1 lines in each direction: gs 16 gives 17 lines each way, centred on the
            // anchor because getPt subtracts gs/2.
            float gA = 0.8f; for (int i = 0; i <= gs; i++) { Vec3 p1 = getPt.apply(i, 0), p2 = getPt.apply(i, gs); lineConsumer.m_252986_(pose, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_).m_85950_(1.0f, 1.0f, 1.0f, gA).m_252939_(normal, 0, 1, 0).m_5752_(); lineConsumer.m_252986_(pose, (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_).m_85950_(1.0f, 1.0f, 1.0f, gA).m_252939_(normal, 0, 1, 0).m_5752_(); Vec3 p3 = getPt.apply(0, i), p4 = getPt.apply(gs, i); lineConsumer.m_252986_(pose, (float)p3.f_82479_, (float)p3.f_82480_, (float)p3.f_82481_).m_85950_(1.0f, 1.0f, 1.0f, gA).m_252939_(normal, 0, 1, 0).m_5752_(); lineConsumer.m_252986_(pose, (float)p4.f_82479_, (float)p4.f_82480_, (float)p4.f_82481_).m_85950_(1.0f, 1.0f, 1.0f, gA).m_252939_(normal, 0, 1, 0).m_5752_(); }
            poseStack.m_85849_();
        }
        // Layers, columns and rows, each loop stopping once 10000 cells are counted.
        for (int d = 0; d < pd && count < 10000; d++) for (int c = 0; c < gs && count < 10000; c++) for (int r = 0; r < gs && count < 10000; r++) {
            // Empty or missing pixels leave a gap.
            ItemStack pix = PixelPainterScreen.pixels[c][r]; if (pix == null || pix.m_41619_()) continue;
            // A pixel holding a non-block item falls back to the same fixed block.
            BlockState blockStateToPlace = Blocks.f_50058_.m_49966_(); if (pix.m_41720_() instanceof BlockItem bi) blockStateToPlace = bi.m_40614_().m_49966_();
            BakedModel modelForPixel = mc.m_91289_().m_110910_(blockStateToPlace);
            int dx = 0, dy = 0, dz = 0; int axis = PixelPainterScreen.patternAxis;
            // Axis 0 stacks layers upward. Axes 1 and 2 put row 0 at the top (gs-1-r), with layers
            // going away from the viewer. The facing cases turn columns and layers into world X
            // and Z, and the default case covers any facing not listed.
            if (axis == 0) { dy = d; switch (facing) { case SOUTH: dx = -c; dz = r; break; case WEST: dz = c; dx = -r; break; case EAST: dz = -c; dx = r; break; default: dx = c; dz = -r; } }
            else if (axis == 1) { dy = gs - 1 - r; switch (facing) { case SOUTH: dx = -c; dz = d; break; case WEST: dz = -c; dx = -d; break; case EAST: dz = c; dx = d; break; default: dx = c; dz = -d; } }
            else { dy = gs - 1 - r; switch (facing) { case SOUTH: dx = -d; dz = c; break; case WEST: dz = d; dx = -c; break; case EAST: dz = -d; dx = c; break; default: dx = d; dz = -c; } }
            // Each drawn cell counts toward ghostBlockCount.
            BlockPos pos = new BlockPos(patternAnchor.m_123341_() + dx, patternAnchor.m_123342_() + dy, patternAnchor.m_123343_() + dz); count++;
            // Widens the bounds to include this cell.
            if (firstBox) { minX = maxX = pos.m_123341_(); minY = maxY = pos.m_123342_(); minZ = maxZ = pos.m_123343_(); firstBox = false; } else { if(pos.m_123341_()<minX) minX=pos.m_123341_(); if(pos.m_123341_()>maxX) maxX=pos.m_123341_(); if(pos.m_123342_()<minY) minY=pos.m_123342_(); if(pos.m_123342_()>maxY) maxY=pos.m_123342_(); if(pos.m_123343_()<minZ) minZ=pos.m_123343_(); if(pos.m_123343_()>maxZ) maxZ=pos.m_123343_(); }
            if (modelForPixel != null) {
                // Each cell is scaled about its centre between 0.8 and 0.9 so the pattern appears
                // to breathe.
                poseStack.m_85836_(); poseStack.m_85837_(pos.m_123341_() - camPos.f_82479_, pos.m_123342_() - camPos.f_82480_, pos.m_123343_() - camPos.f_82481_); float holoScale = 0.85f + 0.05f * (float)Math.sin(timeP * Math.PI * 0.4); poseStack.m_85837_(0.5, 0.5, 0.5); poseStack.m_85841_(holoScale, holoScale, holoScale); poseStack.m_85837_(-0.5, -0.5, -0.5);
                // All side quads are drawn with no neighbour culling, unlike
                // renderSingleGhostBlock.
                for (Direction dir : Direction.values()) { List<BakedQuad> quads = modelForPixel.getQuads(blockStateToPlace, dir, randomP, ModelData.EMPTY, null); for (BakedQuad quad : quads) ghostP.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, 15728880, OverlayTexture.f_118083_); }
                // Quads not tied to a side are drawn too, then the pose is restored.
                List<BakedQuad> quads = modelForPixel.getQuads(blockStateToPlace, null, randomP, ModelData.EMPTY, null); for (BakedQuad quad : quads) ghostP.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, 15728880, OverlayTexture.f_118083_); poseStack.m_85849_();
                // While painting, cells of the first layer get a faint white outline.
                if (isPixelPainterOpen && d == 0) { VertexConsumer lineConsumer = bufferSourceP.m_6299_(RenderType.m_110504_()); poseStack.m_85836_(); poseStack.m_85837_(pos.m_123341_() - camPos.f_82479_, pos.m_123342_() - camPos.f_82480_, pos.m_123343_() - camPos.f_82481_); AABB cellBox = new AABB(0, 0, 0, 1, 1, 1).m_82400_(0.01); LevelRenderer.m_109646_(poseStack, lineConsumer, cellBox, 1.0F, 1.0F, 1.0F, 0.5f); poseStack.m_85849_(); }
            }
        }
        // Flushes the batch so the pattern ghosts are drawn this frame.
        ghostBlockCount = count; bufferSourceP.m_109911_();
        // The max bounds get +1 so the outline encloses the last cells, and the batch is flushed
        // again for the lines.
        if (!firstBox) { AABB aabb = new AABB(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1).m_82400_(0.005); AABB camAABB = aabb.m_82386_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_); VertexConsumer lineConsumer = bufferSourceP.m_6299_(RenderType.m_110504_()); poseStack.m_85836_(); LevelRenderer.m_109646_(poseStack, lineConsumer, camAABB, currentColor.r, currentColor.g, currentColor.b, 1.0F); poseStack.m_85849_(); bufferSourceP.m_109911_(); }
    }

    /**
     * A red box at alpha 0.4 over one cell, grown by 0.01 so it shows over the block's faces.
     */
    private static void renderRedTint(BlockPos pos, VertexConsumer consumer, PoseStack poseStack, Vec3 camPos) { poseStack.m_85836_(); poseStack.m_85837_(pos.m_123341_() - camPos.f_82479_, pos.m_123342_() - camPos.f_82480_, pos.m_123343_() - camPos.f_82481_); AABB box = new AABB(0, 0, 0, 1, 1, 1).m_82400_(0.01); renderFilledBox(poseStack, consumer, box, 1.0f, 0.0f, 0.0f, 0.4f); poseStack.m_85849_(); }
    /**
     * One cell's outline in currentColor at alpha 0.8, grown by 0.002.
     */
    private static void renderWireframeCell(BlockPos pos, VertexConsumer consumer, PoseStack poseStack, Vec3 camPos) { poseStack.m_85836_(); poseStack.m_85837_(pos.m_123341_() - camPos.f_82479_, pos.m_123342_() - camPos.f_82480_, pos.m_123343_() - camPos.f_82481_); AABB box = new AABB(0, 0, 0, 1, 1, 1).m_82400_(0.002); LevelRenderer.m_109646_(poseStack, consumer, box, currentColor.r, currentColor.g, currentColor.b, 0.8f); poseStack.m_85849_(); }

    /**
     * Draws one ghost block and skips any face that touches another ghost cell, so a solid fill
     * shows only its outer skin. For mirrored copies the neighbours are tested at the mirrored
     * position against the unmirrored box.
     */
    private static void renderSingleGhostBlock(BlockPos pos, BlockPos min, BlockPos max, BlockState stateToPlace, BakedModel model, VertexConsumer ghostConsumer, PoseStack poseStack, Vec3 camPos, RandomSource random, Level level) {
        poseStack.m_85836_(); poseStack.m_85837_(pos.m_123341_() - camPos.f_82479_, pos.m_123342_() - camPos.f_82480_, pos.m_123343_() - camPos.f_82481_);
        // Faces touching another ghost block are skipped
        for (Direction direction : Direction.values()) { BlockPos neighbor = pos.m_121945_(direction); if (!isGhostBlockAt(neighbor, min, max, currentMode, level)) { List<BakedQuad> quads = model.getQuads(stateToPlace, direction, random, ModelData.EMPTY, null); for (BakedQuad quad : quads) ghostConsumer.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, 15728880, OverlayTexture.f_118083_); } }
        // Quads not tied to a side are still dropped when their own facing points at a ghost cell.
        List<BakedQuad> unculled = model.getQuads(stateToPlace, null, random, ModelData.EMPTY, null);
        for (BakedQuad quad : unculled) { Direction quadDir = quad.m_111306_(); if (quadDir != null) { BlockPos neighbor = pos.m_121945_(quadDir); if (isGhostBlockAt(neighbor, min, max, currentMode, level)) continue; } ghostConsumer.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, 15728880, OverlayTexture.f_118083_); }
        poseStack.m_85849_();
    }

    /**
     * Emits 24 vertices, six quads of four, one for each face of the box, with position and colour
     * only.
     */
    private static void renderFilledBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) { Matrix4f matrix = poseStack.m_85850_().m_252922_(); float minX = (float)box.f_82288_, minY = (float)box.f_82289_, minZ = (float)box.f_82290_, maxX = (float)box.f_82291_, maxY = (float)box.f_82292_, maxZ = (float)box.f_82293_; consumer.m_252986_(matrix, minX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, minX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, minZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, maxY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); consumer.m_252986_(matrix, maxX, minY, maxZ).m_85950_(red, green, blue, alpha).m_5752_(); }

    /**
     * Second handler after the hotbar: the build progress bar and the mode hint. Unlike
     * onRenderGui it does not stop when a screen is open.
     */
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Matches the overlay by its type object, so this runs once per frame after the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // A painter custom block counts as holding a block for the hint.
        ItemStack mh = mc.f_91074_.m_21205_(), oh = mc.f_91074_.m_21206_(); boolean holdingBlock = mh.m_41720_() instanceof BlockItem || oh.m_41720_() instanceof BlockItem || (PixelPainterScreen.customBlock != null && !PixelPainterScreen.customBlock.m_41619_());
        GuiGraphics g = event.getGuiGraphics(); int width = event.getWindow().m_85445_(), height = event.getWindow().m_85446_();

        if (System.currentTimeMillis() < buildProgressTimer) {
            // A 100x10 bar centred 65 pixels above the bottom, filled to bw times progress: 0.37
            // fills 37 pixels.
            int bw = 100, bh = 10, bx = width / 2 - bw / 2, by = height - 65; g.m_280509_(bx, by, bx + bw, by + bh, 0x80000000); int fillW = (int)(bw * buildProgress);
            // Progress of 1 or more shows the finished text in green; otherwise the bar is red for
            // clearing and blue for building, with a placed/total count.
            if (buildProgress >= 1.0f) { g.m_280509_(bx, by, bx + fillW, by + bh, 0xAA00FF00); String text = "Готово!"; int tw = mc.f_91062_.m_92895_(text); g.m_280056_(mc.f_91062_, text, bx + bw / 2 - tw / 2, by + 1, 0xFFFFFFFF, true); }
            else if (isClearingAction) { g.m_280509_(bx, by, bx + fillW, by + bh, 0xAAAA0000); String text = "Очищается... " + buildPlaced + " / " + buildTotal; int tw = mc.f_91062_.m_92895_(text); g.m_280056_(mc.f_91062_, text, bx + bw / 2 - tw / 2, by + 1, 0xFFFFFFFF, true); }
            else { g.m_280509_(bx, by, bx + fillW, by + bh, 0xAA00AAFF); String text = "Строится... " + buildPlaced + " / " + buildTotal; int tw = mc.f_91062_.m_92895_(text); g.m_280056_(mc.f_91062_, text, bx + bw / 2 - tw / 2, by + 1, 0xFFFFFFFF, true); }
        }
        // The mode hint is hidden while the painter screen is open.
        if (holdingBlock && !(Minecraft.m_91087_().f_91080_ instanceof PixelPainterScreen)) {
            int hx = 5, hy = height - 40; String modeStr = "[AuraBuild] Режим: " + currentMode.getDisplayName(); String hintStr = "Ctrl+Scroll для смены"; g.m_280056_(mc.f_91062_, modeStr, hx, hy, 0xFFAAFF, true); g.m_280056_(mc.f_91062_, hintStr, hx, hy + 10, 0xAAAAAA, true);

            // In COPY mode, shows the clipboard size once copied, otherwise a prompt to select an
            // area.
            if (currentMode == BuildMode.COPY) {
                if (hasCopied && clipboardSize != null) {
                    g.m_280056_(mc.f_91062_, "Буфер: " + clipboardSize.m_123341_() + "x" + clipboardSize.m_123342_() + "x" + clipboardSize.m_123343_(), hx, hy + 20, 0xAAFFAA, true);
                } else {
                    g.m_280056_(mc.f_91062_, "Выделите зону для копирования", hx, hy + 20, 0xFFAAAA, true);
                }
            }
        }
    }
}
