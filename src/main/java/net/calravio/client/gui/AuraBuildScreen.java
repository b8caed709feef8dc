/*
 * Draws a two-panel overlay for a block-building tool and handles clicks on it. The left panel
 * holds a grid of build-mode buttons. The right panel holds the undo history, toggles, a speed
 * cycler, freeze and layer buttons, colour swatches and tool buttons. Rendering and click handling
 * each rebuild the same layout from fixed offsets, so any row height added in m_88315_ must be
 * repeated in m_6375_, or clicks will hit the wrong control. All settings live in static fields of
 * ClientEvents and BuildQueueManager. The screen itself keeps only the sidebar geometry and the
 * current frame's tooltip.
 */
package net.calravio.client.gui;

import java.util.List;

import net.calravio.client.ClientEvents;
import net.calravio.network.HoloNetwork;
import net.calravio.network.packet.UndoPacket;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.calravio.util.HighlightColor;
import net.calravio.util.UndoManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class AuraBuildScreen extends Screen {

    /**
     * Cleared at the start of every frame and set only while a mode button is hovered, so the
     * tooltip disappears as soon as the mouse leaves the grid.
     */
    private String currentTooltip = "";
    /**
     * Left sidebar geometry (x, y, width, height), filled in by m_7856_; m_88315_ and m_6375_
     * depend on these values having been set first.
     */
    private int sbTx, sbTy, sbTw, sbTbH;

    public AuraBuildScreen() {
        super(Component.m_237113_("Aura Building"));
    }

    @Override
    protected void m_7856_() {
        // The sidebar is pinned to the top-left corner with a fixed width of 160, the same width
        // the right panel hard-codes.
        sbTx = 0;
        sbTy = 0;
        sbTw = 160;
        // sidebar fills entire screen height
        sbTbH = this.f_96544_;
    }

    /**
     * Packs the channels into one ARGB int, masking each to 8 bits; for example rgba(0, 0, 0, 160)
     * gives 0xA0000000.
     */
    private static int rgba(int r, int g, int b, int a) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    /**
     * The title and section headers take the colour of the currently selected highlight swatch, so
     * picking a swatch recolours the panel text too.
     */
    private int getThemeColor() {
        return ClientEvents.currentColor.argb;
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Reset before drawing so that a tooltip from the previous frame cannot linger.
        currentTooltip = "";

        // --- ЛЕВАЯ ПАНЕЛЬ (ГЛАВНАЯ) ---
        g.m_280509_(sbTx, sbTy, sbTx + sbTw, sbTy + sbTbH, rgba(0, 0, 0, 160));
        // A 1-pixel translucent line just past the sidebar's right edge acts as a border.
        g.m_280509_(sbTx + sbTw, sbTy, sbTx + sbTw + 1, sbTy + sbTbH, rgba(255, 255, 255, 30));

        int y = sbTy + 10;
        g.m_280056_(this.f_96547_, "Aura Building", sbTx + 10, y, getThemeColor(), true);

        String blockInfo = ClientEvents.ghostBlockCount + " бл.";
        // Right-aligns the ghost-block count: x is the sidebar's right edge minus the text width
        // minus a 10-pixel margin.
        g.m_280056_(this.f_96547_, blockInfo, sbTx + sbTw - this.f_96547_.m_92895_(blockInfo) - 10, y,
                rgba(140, 145, 160, 255), false);
        // The header takes 20 pixels and sectionLabel adds 10 more, which is why m_6375_ starts
        // the mode grid at sbTy + 40.
        y += 20;

        y = sectionLabel(g, "РЕЖИМ", y, sbTx);
        BuildMode[] modes = BuildMode.values();
        // Two columns per row: (160 - 8) / 2 = 76 pixels each, placed at x + 2 and x + 80. The
        // right panel reuses this width for its half-width buttons.
        int btnW = (sbTw - 8) / 2;
        for (int i = 0; i < modes.length; i++) {
            BuildMode mode = modes[i];
            boolean sel = ClientEvents.currentMode == mode;
            // Mode i goes in column i % 2 and row i / 2, with rows 22 pixels apart (a 20-pixel
            // button plus a 2-pixel gap); for example i = 5 lands in column 1, row 2, at y + 44.
            int col = i % 2;
            int row = i / 2;
            int bx = sbTx + 2 + col * (btnW + 2);
            int by = y + row * 22;
            boolean hov = inRect(mouseX, mouseY, bx, by, btnW, 20);

            drawBtn(g, bx, by, btnW, 20, sel, hov, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
            String name = getModeShortName(mode);
            // The label is centred horizontally and placed 6 pixels down inside the 20-pixel
            // button.
            g.m_280056_(this.f_96547_, name, bx + (btnW - this.f_96547_.m_92895_(name)) / 2, by + 6,
                    sel ? -1 : (hov ? 0xFFFFFFFF : rgba(200, 200, 200, 255)), false);
            if (hov)
                currentTooltip = getModeTooltip(mode);
        }

        // --- RIGHT PANEL ---
        int rightTw = 160;
        // The right panel is anchored to the screen's right edge with the same 160-pixel width as
        // the sidebar.
        int rightTx = this.f_96543_ - rightTw;
        // always full screen height
        int rightTy = 0;
        int rightTbH = this.f_96544_;

        // Background
        g.m_280509_(rightTx, rightTy, rightTx + rightTw, rightTy + rightTbH, rgba(0, 0, 0, 160));
        g.m_280509_(rightTx - 1, rightTy, rightTx, rightTy + rightTbH, rgba(255, 255, 255, 30));

        int ry = rightTy + 10;
        g.m_280056_(this.f_96547_, "[↩] ИСТОРИЯ ОТМЕН", rightTx + 10, ry + 8, getThemeColor(), true);
        g.m_280509_(rightTx + 5, ry + 20, rightTx + rightTw - 5, ry + 21, rgba(255, 255, 255, 40));

        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // History entries are block counts per undo step, looked up by the local player's
            // m_20148_ value.
            List<Integer> hist = UndoManager.getHistoryBlockCounts(mc.f_91074_.m_20148_());
            if (hist.isEmpty()) {
                g.m_280056_(this.f_96547_, "История пуста", rightTx + 10, ry + 30, rgba(160, 160, 160, 255), false);
                ry += 50;
            } else {
                // At most four steps are listed; m_6375_ uses the same Math.min(4, size) to skip
                // this area.
                for (int i = 0; i < Math.min(4, hist.size()); i++) {
                    int hy = ry + 30 + i * 20;
                    boolean hovH = inRect(mouseX, mouseY, rightTx + 5, hy, rightTw - 10, 18);
                    g.m_280509_(rightTx + 5, hy, rightTx + rightTw - 5, hy + 18, hovH ? rgba(200, 60, 60, 120) : rgba(40, 40, 40, 100));
                    g.m_280056_(this.f_96547_, "Шаг " + (i + 1) + ": " + hist.get(i) + " бл.", rightTx + 10, hy + 5, -1, false);
                }
                // The history block takes 30 for its header, 20 per listed row and 10 of padding;
                // with three entries ry becomes 10 + 30 + 60 + 10 = 110.
                ry += 30 + Math.min(4, hist.size()) * 20 + 10;
            }
        } else {
            // Without a player the history area still takes 50 pixels, the same as an empty list,
            // so the controls below keep their place and m_6375_ can match it.
            ry += 50;
        }

        // SETTINGS
        sectionDiv(g, ry, rightTx);
        ry += 6;
        ry = sectionLabel(g, "НАСТРОЙКИ", ry, rightTx);

        // Toggles
        boolean hovRepl = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, ClientEvents.replaceAll, hovRepl, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Заменять блоки", rightTx + 10, ry + 6, ClientEvents.replaceAll ? -1 : (hovRepl ? -1 : rgba(200, 200, 200, 255)), false);
        ry += 22;

        // Mirroring
        boolean hovMX = inRect(mouseX, mouseY, rightTx + 2, ry, btnW, 20);
        // The mirror buttons reuse the left grid's btnW of 76, so two of them fit side by side
        // with a 2-pixel gap in the 160-pixel panel.
        drawBtn(g, rightTx + 2, ry, btnW, 20, ClientEvents.mirrorX, hovMX, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Зеркало X", rightTx + 2 + (btnW - this.f_96547_.m_92895_("Зеркало X")) / 2, ry + 6, ClientEvents.mirrorX ? -1 : (hovMX ? -1 : rgba(200, 200, 200, 255)), false);

        boolean hovMZ = inRect(mouseX, mouseY, rightTx + 4 + btnW, ry, btnW, 20);
        drawBtn(g, rightTx + 4 + btnW, ry, btnW, 20, ClientEvents.mirrorZ, hovMZ, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Зеркало Z", rightTx + 4 + btnW + (btnW - this.f_96547_.m_92895_("Зеркало Z")) / 2, ry + 6, ClientEvents.mirrorZ ? -1 : (hovMZ ? -1 : rgba(200, 200, 200, 255)), false);
        ry += 22;

        // Mix Hotbar
        boolean hovMix = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, ClientEvents.mixHotbar, hovMix, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Брать из инвентаря", rightTx + 10, ry + 6, ClientEvents.mixHotbar ? -1 : (hovMix ? -1 : rgba(200, 200, 200, 255)), false);
        ry += 22;

        // Gradient + Wireframe
        boolean hovGrad = inRect(mouseX, mouseY, rightTx + 2, ry, btnW, 20);
        drawBtn(g, rightTx + 2, ry, btnW, 20, ClientEvents.useGradient, hovGrad, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Градиент Y", rightTx + 2 + (btnW - this.f_96547_.m_92895_("Градиент Y")) / 2, ry + 6, ClientEvents.useGradient ? -1 : (hovGrad ? -1 : rgba(200, 200, 200, 255)), false);

        boolean hovWire = inRect(mouseX, mouseY, rightTx + 4 + btnW, ry, btnW, 20);
        drawBtn(g, rightTx + 4 + btnW, ry, btnW, 20, ClientEvents.useWireframe, hovWire, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Wireframe", rightTx + 4 + btnW + (btnW - this.f_96547_.m_92895_("Wireframe")) / 2, ry + 6, ClientEvents.useWireframe ? -1 : (hovWire ? -1 : rgba(200, 200, 200, 255)), false);
        ry += 22;

        // Speed Button
        boolean hovSpd = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, false, hovSpd, rgba(200, 200, 200, 100), rgba(255, 255, 255, 255));
        // A limit of 200 or more is labelled as instant; the click cycle only ever sets 2, 6, 20
        // or 200.
        String spdText = "Скорость: " + (BuildQueueManager.maxBlocksPerTick >= 200 ? "Мгновенно" : BuildQueueManager.maxBlocksPerTick + " бл/тик");
        g.m_280056_(this.f_96547_, spdText, rightTx + 10, ry + 6, hovSpd ? -1 : rgba(200, 200, 200, 255), false);
        ry += 22;

        // Freeze & Layer
        boolean hovFrz = inRect(mouseX, mouseY, rightTx + 2, ry, btnW, 20);
        drawBtn(g, rightTx + 2, ry, btnW, 20, ClientEvents.isFrozen, hovFrz, rgba(100, 200, 250, 150), rgba(255, 255, 255, 255));
        g.m_280056_(this.f_96547_, "Заморозка [F]", rightTx + 2 + (btnW - this.f_96547_.m_92895_("Заморозка [F]")) / 2, ry + 6, ClientEvents.isFrozen ? -1 : (hovFrz ? -1 : rgba(200, 200, 200, 255)), false);

        boolean hovLyr = inRect(mouseX, mouseY, rightTx + 4 + btnW, ry, btnW, 20);
        // A negative layerFilterY means no layer filter, so the button shows as selected only for
        // 0 and above.
        drawBtn(g, rightTx + 4 + btnW, ry, btnW, 20, ClientEvents.layerFilterY >= 0, hovLyr, rgba(200, 200, 100, 150), rgba(255, 255, 255, 255));
        String lyrTxt = ClientEvents.layerFilterY >= 0 ? "Слой: " + ClientEvents.layerFilterY : "Все слои";
        g.m_280056_(this.f_96547_, lyrTxt, rightTx + 4 + btnW + (btnW - this.f_96547_.m_92895_(lyrTxt)) / 2, ry + 6, ClientEvents.layerFilterY >= 0 ? -1 : (hovLyr ? -1 : rgba(200, 200, 200, 255)), false);
        ry += 22;

        // Colors (centered row of swatches)
        HighlightColor[] colors = HighlightColor.values();
        int swatchSize = 18;
        int swatchGap = 4;
        // The swatch row is centred: with five colours it is 5 × 18 + 4 × 4 = 106 pixels wide and
        // starts 27 pixels in from the panel's left edge.
        int totalSwatchW = colors.length * swatchSize + (colors.length - 1) * swatchGap;
        int swatchStartX = rightTx + (rightTw - totalSwatchW) / 2;
        for (int i = 0; i < colors.length; i++) {
            int cx = swatchStartX + i * (swatchSize + swatchGap);
            boolean selC = ClientEvents.currentColor == colors[i];
            boolean hovC = inRect(mouseX, mouseY, cx, ry, swatchSize, swatchSize);
            g.m_280509_(cx, ry, cx + swatchSize, ry + swatchSize, rgba(0, 0, 0, 200));
            // The alpha is forced to full so each swatch shows its solid colour whatever alpha the
            // highlight stores.
            g.m_280509_(cx + 1, ry + 1, cx + swatchSize - 1, ry + swatchSize - 1, colors[i].argb | 0xFF000000);
            // The selected swatch gets a 2-pixel white underline; a hovered but unselected one
            // gets a fainter 1-pixel line.
            if (selC)
                g.m_280509_(cx, ry + swatchSize, cx + swatchSize, ry + swatchSize + 2, -1);
            else if (hovC)
                g.m_280509_(cx, ry + swatchSize, cx + swatchSize, ry + swatchSize + 1, 0x88FFFFFF);
        }
        // The swatch height plus 8 pixels of spacing is the same 26 that m_6375_ adds before the
        // tools section.
        ry += swatchSize + 8;

        // TOOLS
        sectionDiv(g, ry, rightTx);
        ry += 6;
        ry = sectionLabel(g, "ИНСТРУМЕНТЫ", ry, rightTx);

        boolean hovRst = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        // These action buttons always pass sel = false and selBar = 0, so they only ever show
        // their hover or idle background.
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, false, hovRst, rgba(200, 150, 50, 150), 0);
        g.m_280056_(this.f_96547_, "Сбросить выделение", rightTx + 10, ry + 6, hovRst ? -1 : rgba(255, 200, 100, 255), false);
        ry += 22;

        boolean hovUndo = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, false, hovUndo, rgba(200, 50, 50, 150), 0);
        g.m_280056_(this.f_96547_, "Отменить (Undo)", rightTx + 10, ry + 6, hovUndo ? -1 : rgba(255, 100, 100, 255), false);
        ry += 22;

        boolean hovPP = inRect(mouseX, mouseY, rightTx + 2, ry, rightTw - 4, 20);
        drawBtn(g, rightTx + 2, ry, rightTw - 4, 20, false, hovPP, rgba(100, 100, 250, 150), 0);
        g.m_280056_(this.f_96547_, "Pixel Painter 🎨", rightTx + 10, ry + 6, hovPP ? -1 : rgba(150, 150, 255, 255),
                false);
        ry += 22;

        // Bottom Left Tooltip
        if (!currentTooltip.isEmpty()) {
            // The tooltip wraps at 200 pixels and sits just right of the sidebar, 70 pixels above
            // the bottom of the screen.
            g.m_280554_(this.f_96547_, Component.m_237113_(currentTooltip), sbTx + sbTw + 10, this.f_96544_ - 70, 200,
                    -1);
        }
        // The superclass pass runs last, so anything it draws appears on top of the custom panels.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returns the y just below the label; each section label takes a 10-pixel row.
     */
    private int sectionLabel(net.minecraft.client.gui.GuiGraphics g, String lbl, int y, int tx) {
        g.m_280056_(this.f_96547_, lbl, tx + 5, y, rgba(200, 200, 200, 255), false);
        return y + 10;
    }

    private void sectionDiv(net.minecraft.client.gui.GuiGraphics g, int y, int tx) {
        // The width comes from sbTw even when drawn on the right panel; both panels are 160 wide,
        // so the line spans from 4 to 8 pixels inside either panel.
        g.m_280509_(tx + 4, y, tx + sbTw - 8, y + 1, rgba(255, 255, 255, 50));
    }

    private void drawBtn(net.minecraft.client.gui.GuiGraphics g, int x, int y, int w, int h, boolean sel, boolean hov,
            int selBg, int selBar) {
        // Background priority is selected, then hovered, then idle, so hovering never hides a
        // selected state.
        g.m_280509_(x, y, x + w, y + h, sel ? selBg : (hov ? rgba(100, 100, 100, 100) : rgba(50, 50, 50, 50)));
        // A selBar of 0 turns off the 2-pixel accent bar on the left edge.
        if (sel && selBar != 0)
            g.m_280509_(x, y, x + 2, y + h, selBar);
    }

    private boolean inRect(int mx, int my, int x, int y, int w, int h) {
        // The right and bottom edges are excluded, so with x = 10 and w = 20 only columns 10 to 29
        // match, and buttons 2 pixels apart never overlap.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Only the mode buttons and the tool buttons call this; the toggles, speed, freeze, layer and
     * swatches switch silently.
     */
    private void playClickSound() {
        net.minecraft.client.Minecraft.m_91087_().m_91106_().m_120367_(net.minecraft.client.resources.sounds.SimpleSoundInstance
                .m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the primary button is handled here; any other button goes straight to the
        // superclass.
        if (button != 0)
            return super.m_6375_(mouseX, mouseY, button);
        int mX = (int) mouseX, mY = (int) mouseY;

        // 10 for the top margin, 20 for the header row and 10 for the "РЕЖИМ" label, matching
        // where m_88315_ draws the first mode row.
        int y = sbTy + 10 + 20 + 10;
        BuildMode[] modes = BuildMode.values();
        int bw = (sbTw - 8) / 2;
        for (int i = 0; i < modes.length; i++) {
            int col = i % 2, row = i / 2;
            int bx = sbTx + 2 + col * (bw + 2);
            int by = y + row * 22;
            if (inRect(mX, mY, bx, by, bw, 20)) {
                playClickSound();
                // Leaving COPY drops the clipboard, as Ctrl+scroll does.
                if (ClientEvents.currentMode == BuildMode.COPY && modes[i] != BuildMode.COPY) ClientEvents.clearClipboard();
                ClientEvents.currentMode = modes[i];
                return true;
            }
        }
        y += (modes.length + 1) / 2 * 22 + 8;

        // --- RIGHT PANEL INTERACTIONS ---
        int rightTw = 160;
        int rightTx = this.f_96543_ - rightTw;
        // Starts at 10 like m_88315_'s ry; each step below repeats one of its row increments.
        int ry = 10;

        // HISTORY: skip the same height as the list drawn in render
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            int shown = Math.min(4, UndoManager.getHistoryBlockCounts(mc.f_91074_.m_20148_()).size());
            // Uses the same heights as m_88315_: 50 for an empty list or no player, otherwise 30 +
            // 20 per shown row + 10.
            ry += shown == 0 ? 50 : 30 + shown * 20 + 10;
        } else {
            ry += 50;
        }
        ry += 16; // divider and section label

        // TOGGLES
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) { ClientEvents.replaceAll = !ClientEvents.replaceAll; return true; }
        ry += 22;
        if (inRect(mX, mY, rightTx + 2, ry, bw, 20)) { ClientEvents.mirrorX = !ClientEvents.mirrorX; return true; }
        if (inRect(mX, mY, rightTx + 4 + bw, ry, bw, 20)) { ClientEvents.mirrorZ = !ClientEvents.mirrorZ; return true; }
        ry += 22;
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) { ClientEvents.mixHotbar = !ClientEvents.mixHotbar; return true; }
        ry += 22;
        if (inRect(mX, mY, rightTx + 2, ry, bw, 20)) { ClientEvents.useGradient = !ClientEvents.useGradient; return true; }
        if (inRect(mX, mY, rightTx + 4 + bw, ry, bw, 20)) { ClientEvents.useWireframe = !ClientEvents.useWireframe; return true; }
        
        // Speed
        ry += 22;
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) {
            // Cycles the per-tick limit 2 → 6 → 20 → 200 → 2; a value between steps jumps to the
            // next step, so 10 becomes 20 and anything above 20 wraps to 2.
            if (BuildQueueManager.maxBlocksPerTick <= 2) BuildQueueManager.maxBlocksPerTick = 6;
            else if (BuildQueueManager.maxBlocksPerTick <= 6) BuildQueueManager.maxBlocksPerTick = 20;
            else if (BuildQueueManager.maxBlocksPerTick <= 20) BuildQueueManager.maxBlocksPerTick = 200;
            else BuildQueueManager.maxBlocksPerTick = 2;
            return true;
        }

        // Freeze & Layer
        ry += 22;
        if (inRect(mX, mY, rightTx + 2, ry, bw, 20)) {
            // Turning the freeze off clears only frozenSecondPos; firstPos is left as it is.
            ClientEvents.isFrozen = !ClientEvents.isFrozen;
            if (ClientEvents.isFrozen) {
                // With no first corner, both corners are set to the block currently targeted,
                // giving a one-block selection; if nothing is targeted, freeze turns on with no
                // positions.
                if (ClientEvents.firstPos == null) {
                    net.minecraft.core.BlockPos h = ClientEvents.getCurrentTargetPos(mc);
                    if (h != null) {
                        ClientEvents.firstPos = h;
                        ClientEvents.frozenSecondPos = h;
                    }
                } else {
                    net.minecraft.core.BlockPos h = ClientEvents.getCurrentTargetPos(mc);
                    // With a first corner already set, the second corner comes from the target, or
                    // falls back onto the first corner so the frozen selection is never missing
                    // its second corner.
                    ClientEvents.frozenSecondPos = h != null ? h : ClientEvents.firstPos;
                }
            } else ClientEvents.frozenSecondPos = null;
            return true;
        }
        if (inRect(mX, mY, rightTx + 4 + bw, ry, bw, 20)) {
            // Steps through -1, 0, 1 … 8 and back to -1: for example -1 gives (1 % 10) - 1 = 0,
            // and 8 gives (10 % 10) - 1 = -1.
            ClientEvents.layerFilterY = (ClientEvents.layerFilterY + 2) % 10 - 1;
            return true;
        }

        // Colors
        ry += 22;
        HighlightColor[] colors = HighlightColor.values();
        int swatchSize = 18;
        int swatchGap = 4;
        int totalSwatchW = colors.length * swatchSize + (colors.length - 1) * swatchGap;
        int swatchStartX = rightTx + (rightTw - totalSwatchW) / 2;
        for (int i = 0; i < colors.length; i++) {
            int cx = swatchStartX + i * (swatchSize + swatchGap);
            if (inRect(mX, mY, cx, ry, swatchSize, swatchSize)) { ClientEvents.currentColor = colors[i]; return true; }
        }

        // TOOLS
        ry += swatchSize + 8;
        // The 16 pixels for the tools divider and label, as in m_88315_.
        ry += 16;
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) { playClickSound(); ClientEvents.resetSelection(); return true; }
        ry += 22;
        // Sends an UndoPacket through HoloNetwork and then calls m_7379_, the same call used for
        // clicks in the empty middle.
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) { playClickSound(); HoloNetwork.sendToServer(new UndoPacket()); this.m_7379_(); return true; }
        ry += 22;
        // Hands a new PixelPainterScreen to m_91152_ on the client instance.
        if (inRect(mX, mY, rightTx + 2, ry, rightTw - 4, 20)) { playClickSound(); net.minecraft.client.Minecraft.m_91087_().m_91152_(new PixelPainterScreen()); return true; }

        // Bounds are strict, so a click exactly on either panel edge does not count as the middle;
        // clicks elsewhere that hit no control fall through to the superclass.
        if (mX > sbTx + sbTw && mX < rightTx) {
            this.m_7379_();
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Short labels sized for the 76-pixel grid buttons; any mode not listed falls back to its
     * getDisplayName.
     */
    private String getModeShortName(BuildMode mode) {
        switch (mode) {
            case SOLID:
                return "Сплошной";
            case HOLLOW:
                return "Полая короб.";
            case WALLS:
                return "Только стены";
            case FLOOR:
                return "Только пол";
            case TERRAIN_SURFACE:
                return "По рельефу";
            case TERRAIN_WALL:
                return "Стена рельеф";
            case CIRCLE:
                return "Круг/Цил.";
            case CLEAR:
                return "Очистка";
            case PATTERN:
                return "Паттерн";
            case SPHERE:
                return "Сфера/Куб";
            case PYRAMID:
                return "Пирамида";
            case ROOF:
                return "Авто-Крыша";
            case ARC:
                return "Арка/Свод";
            case SMOOTH:
                return "Сглаживание";
            case COPY:
                return "Копировать";
            case LINE_3D:
                return "3D Линия";
            default:
                return mode.getDisplayName();
        }
    }

    /**
     * Any mode not listed returns an empty string, which m_88315_ treats as no tooltip.
     */
    private String getModeTooltip(BuildMode mode) {
        switch (mode) {
            case SOLID:
                return "Сплошной куб блоков от начала до конца";
            case HOLLOW:
                return "Полая коробка: стены, пол и потолок";
            case WALLS:
                return "Только стены без пола и потолка";
            case FLOOR:
                return "Только пол на уровне первого клика";
            case TERRAIN_SURFACE:
                return "Замостить поверхность рельефа";
            case TERRAIN_WALL:
                return "Стена с учетом рельефа земли";
            case CIRCLE:
                return "Полый круг/цилиндр";
            case CLEAR:
                return "Удаление блоков в области (можно отменить Ctrl+Z)";
            case PATTERN:
                return "Размещение паттерна из Pixel Painter";
            case SPHERE:
                return "Сфера или эллипсоид в пределах выделения";
            case PYRAMID:
                return "Ступенчатая 4-гранная пирамида";
            case ROOF:
                return "Двускатная крыша из выбранных блоков";
            case ARC:
                return "Изогнутая параболическая арка или мост";
            case SMOOTH:
                return "Сглаживание резких перепадов ландшафта";
            case COPY:
                return "Копирование и вставка выбранной постройки";
            case LINE_3D:
                return "Прямая или диагональная 3D-линия между двумя точками";
            default:
                return "";
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
