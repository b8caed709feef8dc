/*
 * Turns right-clicks into selection steps for a building tool, and drains the build queue once per
 * server tick. The three click handlers read and update shared static state in ClientEvents. That
 * state is the enable flag, the mode, the first corner and the offsets. A selection starts when a
 * click on a block records firstPos, and a later click on a block, item or air calls
 * confirmSelection(). PATTERN mode skips the first corner entirely.
 */
package net.calravio.events;

import net.calravio.client.ClientEvents;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The handlers are static so this bus registration can reach them without an instance.
 */
@Mod.EventBusSubscriber(modid = "aurabuild", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommonEvents {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events fire in both START and END phases, so checking the phase makes the queue
        // advance once per tick rather than twice.
        if (event.phase == TickEvent.Phase.END) {
            BuildQueueManager.tick();
        }
    }

    /**
     * 右键方块：取消原版交互；PATTERN 模式直接确认选择，
     * 其他模式首次右键设置起点，再次右键确认选择。
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // These handlers run only on the physical client, because all selection state lives in
        // static ClientEvents fields. The integrated server gets the same click and cancels it too;
        // only the client side (the level's f_46443_ flag) drives the selection.
        if (FMLEnvironment.dist != Dist.CLIENT) return;

        // With selection disabled, nothing is cancelled and normal block interaction proceeds.
        if (!ClientEvents.selectionEnabled) return;
        ItemStack item = event.getItemStack();
        boolean isBlockItem = item.m_41720_() instanceof BlockItem;
        // In CLEAR, COPY and PATTERN modes any held item counts, so an empty hand or a tool still
        // drives selection.
        boolean isSpecialMode = ClientEvents.currentMode == BuildMode.CLEAR ||
                ClientEvents.currentMode == BuildMode.COPY ||
                ClientEvents.currentMode == BuildMode.PATTERN;

        if (isBlockItem || isSpecialMode) {
            // Cancellation happens before the f_46443_ check, so the server side also blocks
            // placement or use, even though it returns right after.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().f_46443_) return;
            // When the event has no face, the clicked position itself is used.
            BlockPos facePos = event.getFace() != null ?
                    event.getPos().m_121945_(event.getFace()) :
                    event.getPos();
            // PATTERN confirms on every click whether or not firstPos is set, so a single click is
            // enough.
            if (ClientEvents.currentMode == BuildMode.PATTERN) {
                ClientEvents.confirmSelection();
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12447_, 1.0F));
            } else if (ClientEvents.firstPos == null) {
                // Offsets are zeroed so a new selection does not inherit the shift from the
                // previous one. This first click plays a different sound at pitch 1.2.
                ClientEvents.firstPos = facePos;
                ClientEvents.offsetX = 0; ClientEvents.offsetY = 0; ClientEvents.offsetZ = 0;
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.2F));
            } else {
                // A second block click with firstPos already set finishes the selection.
                ClientEvents.confirmSelection();
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12447_, 1.0F));
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (FMLEnvironment.dist != Dist.CLIENT) return;

        if (!ClientEvents.selectionEnabled) return;
        ItemStack item = event.getItemStack();
        boolean isBlockItem = item.m_41720_() instanceof BlockItem;
        boolean isSpecialMode = ClientEvents.currentMode == BuildMode.CLEAR ||
                ClientEvents.currentMode == BuildMode.COPY ||
                ClientEvents.currentMode == BuildMode.PATTERN;

        if (isBlockItem || isSpecialMode) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().f_46443_) return;
            // Clicking with an item never records a first corner. Without firstPos (outside
            // PATTERN), the click is cancelled and nothing else happens.
            if (ClientEvents.firstPos != null || ClientEvents.currentMode == BuildMode.PATTERN) {
                ClientEvents.confirmSelection();
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12447_, 1.0F));
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // This event is not cancelled here; it only confirms, and only on the client side.
        if (FMLEnvironment.dist != Dist.CLIENT || !event.getLevel().f_46443_) return;

        if (!ClientEvents.selectionEnabled) return;
        ItemStack item = event.getItemStack();
        boolean isBlockItem = item.m_41720_() instanceof BlockItem;
        boolean isSpecialMode = ClientEvents.currentMode == BuildMode.CLEAR ||
                ClientEvents.currentMode == BuildMode.COPY ||
                ClientEvents.currentMode == BuildMode.PATTERN;

        // The confirm rule matches the item handler: a first corner must exist, unless the mode is
        // PATTERN.
        if ((isBlockItem || isSpecialMode) && (ClientEvents.firstPos != null || ClientEvents.currentMode == BuildMode.PATTERN)) {
            ClientEvents.confirmSelection();
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12447_, 1.0F));
        }
    }
}
