package net.calravio.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Paints a gridSize x gridSize picture of blocks. ClientEvents previews it in front of the player
 * while this screen is open and in PATTERN mode; BuildAreaPacket sends the cells to the server.
 * Layout numbers live in fields set by init, so render and the click handler share them.
 */
public class PixelPainterScreen extends Screen {

    /**
     * A new value takes effect at the next layout, which replaces pixels with an empty grid of the
     * new size and loses the painting.
     */
    public static int gridSize = 16;
    /** Indexed [column][row], row 0 at the top; ItemStack.EMPTY where nothing is painted. */
    public static ItemStack[][] pixels = emptyGrid(16);
    /** 0: flat, layers stacked up; 1: upright, layers along z; 2: upright, layers along x. */
    public static int patternAxis = 0;
    /** Number of layers, at least 1. */
    public static int patternDepth = 1;
    /** The brush; EMPTY means the main-hand block is used. */
    public static ItemStack customBlock = ItemStack.EMPTY;

    /**
     * 8 px per cell, so the default 16 x 16 grid is 128 px square; HB_STEP is the 40 px slot plus
     * a 2 px gap.
     */
    private static final int CELL = 8, SIDE_W = 100, BTN_H = 20, HB_W = 40, HB_H = 16, HB_STEP = 42;
    private int gridX, gridY, sideX, hbX, hbY;

    public PixelPainterScreen() {
        super(Component.m_237113_("Pixel Painter"));
    }

    private static ItemStack[][] emptyGrid(int n) {
        ItemStack[][] g = new ItemStack[n][n];
        // Cells start as ItemStack.EMPTY, never null.
        for (ItemStack[] col : g) java.util.Arrays.fill(col, ItemStack.EMPTY);
        return g;
    }

    @Override
    protected void m_7856_() {
        layout();
    }

    /** Run by init, render and click alike, so hit tests always match what was drawn. */
    private void layout() {
        // Only the number of columns is compared against gridSize.
        if (pixels == null || pixels.length != gridSize) pixels = emptyGrid(gridSize);
        // Example on a 960 x 540 screen with gridSize 16: gridPx 128, gridX 361, gridY 192, sideX
        // 499, hbX 292 for a 376 px hotbar row, hbY 328.
        int gridPx = gridSize * CELL;
        // Grid on the left, a 100 px button column 10 px to its right, the pair centred.
        gridX = (this.f_96543_ - (gridPx + 10 + SIDE_W)) / 2;
        // The grid is centred with 28 px reserved below it for the hotbar row, and kept at least
        // 20 px down so the title drawn 14 px above stays on screen.
        gridY = Math.max(20, (this.f_96544_ - gridPx - 28) / 2);
        sideX = gridX + gridPx + 10;
        // Hotbar row: slot i always sits in cell i, centred under the grid.
        hbX = (this.f_96543_ - (9 * HB_STEP - 2)) / 2;
        hbY = gridY + gridPx + 8;
    }

    private static int rgba(int r, int g, int b, int a) {
        // Alpha goes in the top byte, and each part is masked to 0..255 so it cannot spill into
        // its neighbour.
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    private static boolean inRect(int mx, int my, int x, int y, int w, int h) {
        // Half-open on the right and bottom, so a point on a shared edge hits only one cell.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Registry id without the "minecraft:" prefix, e.g. "stone". */
    private static String shortName(ItemStack st) {
        Object key = ForgeRegistries.ITEMS.getKey(st.m_41720_());
        // A null key shows as "?"; ids in other namespaces keep their prefix.
        return key == null ? "?" : key.toString().replace("minecraft:", "");
    }

    /** Hotbar slot i (0..8) if it holds a block item, otherwise null. */
    private static ItemStack hotbarBlock(int i) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a client or player there is no hotbar, so every slot reads as empty.
        if (mc == null || mc.f_91074_ == null) return null;
        ItemStack st = mc.f_91074_.m_150109_().m_8020_(i);
        // Empty slots and non-block items both give null, so neither can become the brush.
        return st != null && !st.m_41619_() && st.m_41720_() instanceof BlockItem ? st : null;
    }

    private void drawBtn(GuiGraphics g, int x, int y, int w, String label, boolean hov) {
        g.m_280509_(x, y, x + w, y + BTN_H, hov ? rgba(100, 100, 100, 160) : rgba(50, 50, 50, 140));
        g.m_280056_(this.f_96547_, label, x + (w - this.f_96547_.m_92895_(label)) / 2, y + 6, -1, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Recomputed every frame from the current width and height.
        layout();
        int gridPx = gridSize * CELL;
        g.m_280056_(this.f_96547_, "Pixel Painter", gridX, gridY - 14, rgba(150, 150, 255, 255), true);
        g.m_280509_(gridX - 2, gridY - 2, gridX + gridPx + 2, gridY + gridPx + 2, rgba(0, 0, 0, 160));
        for (int c = 0; c < gridSize; c++) for (int r = 0; r < gridSize; r++) {
            int x = gridX + c * CELL, y = gridY + r * CELL;
            ItemStack p = pixels[c][r];
            // No icons here: a painted cell gets a colour derived from its item id.
            int col = p == null || p.m_41619_() ? rgba(60, 60, 60, 160) : (shortName(p).hashCode() | 0xFF000000) & 0xFFE0E0E0 | 0x1F1F1F;
            // The hovered cell is drawn white and hides its paint.
            if (inRect(mouseX, mouseY, x, y, CELL, CELL)) col = rgba(255, 255, 255, 200);
            // Drawing CELL - 1 wide leaves a 1 px gap between cells.
            g.m_280509_(x, y, x + CELL - 1, y + CELL - 1, col);
        }
        String[] axes = {"Ось: Пол", "Ось: Стена Z", "Ось: Стена X"};
        // floorMod keeps the label in range even when patternAxis was set outside 0..2.
        drawBtn(g, sideX, gridY, SIDE_W, axes[Math.floorMod(patternAxis, 3)], inRect(mouseX, mouseY, sideX, gridY, SIDE_W, BTN_H));
        int dy = gridY + 22;
        drawBtn(g, sideX, dy, 20, "-", inRect(mouseX, mouseY, sideX, dy, 20, BTN_H));
        drawBtn(g, sideX + SIDE_W - 20, dy, 20, "+", inRect(mouseX, mouseY, sideX + SIDE_W - 20, dy, 20, BTN_H));
        String depth = "Глубина: " + patternDepth;
        g.m_280056_(this.f_96547_, depth, sideX + (SIDE_W - this.f_96547_.m_92895_(depth)) / 2, dy + 6, -1, false);
        drawBtn(g, sideX, gridY + 44, SIDE_W, "Очистить", inRect(mouseX, mouseY, sideX, gridY + 44, SIDE_W, BTN_H));
        boolean brush = customBlock != null && !customBlock.m_41619_();
        g.m_280056_(this.f_96547_, "Кисть: " + (brush ? shortName(customBlock) : "рука"), sideX, gridY + 72, rgba(200, 200, 200, 255), false);
        g.m_280056_(this.f_96547_, "ЛКМ: рисовать", sideX, gridY + 86, rgba(140, 145, 160, 255), false);
        g.m_280056_(this.f_96547_, "ПКМ: стереть", sideX, gridY + 96, rgba(140, 145, 160, 255), false);
        for (int i = 0; i < 9; i++) {
            int x = hbX + i * HB_STEP;
            ItemStack st = hotbarBlock(i);
            // Every slot holding the brush's item is highlighted, so duplicates all light up.
            boolean sel = st != null && brush && st.m_41720_() == customBlock.m_41720_();
            g.m_280509_(x, hbY, x + HB_W, hbY + HB_H, sel ? rgba(100, 100, 250, 180)
                    : st != null && inRect(mouseX, mouseY, x, hbY, HB_W, HB_H) ? rgba(100, 100, 100, 160) : rgba(30, 30, 30, 140));
            if (st == null) continue;
            String name = shortName(st);
            while (name.length() > 1 && this.f_96547_.m_92895_(name) > HB_W - 4) name = name.substring(0, name.length() - 1);
            g.m_280056_(this.f_96547_, name, x + 2, hbY + 4, -1, false);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void playClickSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 && button != 1) return super.m_6375_(mouseX, mouseY, button);
        // This is the same layout that render used, so a click lands on the cell drawn under it.
        layout();
        int mX = (int) mouseX, mY = (int) mouseY;
        if (inRect(mX, mY, gridX, gridY, gridSize * CELL, gridSize * CELL)) {
            // inRect above keeps c and r within 0..gridSize-1.
            int c = (mX - gridX) / CELL, r = (mY - gridY) / CELL;
            if (button == 1) { pixels[c][r] = ItemStack.EMPTY; return true; }
            Minecraft mc = Minecraft.m_91087_();
            // The brush wins; with no brush the main-hand item is used, and a non-block item
            // paints nothing while the click is still consumed.
            ItemStack b = customBlock != null && !customBlock.m_41619_() ? customBlock
                    : mc != null && mc.f_91074_ != null ? mc.f_91074_.m_21205_() : ItemStack.EMPTY;
            // The cell keeps only the item, in a fresh stack of one.
            if (b != null && b.m_41720_() instanceof BlockItem) pixels[c][r] = new ItemStack(b.m_41720_(), 1);
            return true;
        }
        // Right clicks outside the grid are left to Screen.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);
        for (int i = 0; i < 9; i++) {
            ItemStack st = hotbarBlock(i);
            // Clicks on empty or non-block slots fall through to the buttons.
            if (st != null && inRect(mX, mY, hbX + i * HB_STEP, hbY, HB_W, HB_H)) {
                customBlock = new ItemStack(st.m_41720_(), 1); playClickSound(); return true;
            }
        }
        int dy = gridY + 22;
        // Cycles 0, 1, 2, 0.
        if (inRect(mX, mY, sideX, gridY, SIDE_W, BTN_H)) patternAxis = (Math.floorMod(patternAxis, 3) + 1) % 3;
        else if (inRect(mX, mY, sideX, dy, 20, BTN_H)) patternDepth = Math.max(1, patternDepth - 1);
        else if (inRect(mX, mY, sideX + SIDE_W - 20, dy, 20, BTN_H)) patternDepth = Math.max(1, patternDepth + 1);
        else if (inRect(mX, mY, sideX, gridY + 44, SIDE_W, BTN_H)) { for (ItemStack[] col : pixels) java.util.Arrays.fill(col, ItemStack.EMPTY); }
        else return super.m_6375_(mouseX, mouseY, button);
        // Grid clicks return earlier, so the sound plays only for the side buttons.
        playClickSound();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
