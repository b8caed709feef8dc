/*
 * Carries a copy or paste request as an action code and two block positions, and applies it on the
 * server for the sending player. A copy reads every position in the box spanned by the two
 * corners. It keeps each state whose m_60795_ is false, with its offset from the box's lowest
 * corner, and stores that list in CLIPBOARD under the player's UUID. A paste shifts each stored
 * entry by pos1 and queues the result with BuildQueueManager, so it needs an earlier copy by the
 * same player. pos2 is not read during a paste.
 */
package net.calravio.network.packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

public class CopyPastePacket {
    /**
     * Any value other than 0 or 1 passes the pos1 reach check and then does nothing.
     */
    private final int action; // 0 - Copy, 1 - Paste
    private final BlockPos pos1;
    private final BlockPos pos2;

    /**
     * One copied block: its state plus its offset from the copied box's minimum corner, so every
     * offset is zero or more.
     */
    public static class ClipboardEntry {
        public final int dx, dy, dz;
        public final BlockState state;

        public ClipboardEntry(int dx, int dy, int dz, BlockState state) {
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.state = state;
        }
    }

    /**
     * Holds one list per player UUID. Each copy replaces that player's list and a paste only reads
     * it, so one clipboard can be pasted again and again.
     */
    public static final Map<UUID, List<ClipboardEntry>> CLIPBOARD = new HashMap<>();

    public CopyPastePacket(int action, BlockPos pos1, BlockPos pos2) {
        this.action = action;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    /**
     * Reads in the order toBytes writes: action, pos1, pos2. The two methods must change together.
     */
    public CopyPastePacket(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.pos1 = buf.m_130135_();
        this.pos2 = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(action);
        buf.m_130064_(pos1);
        buf.m_130064_(pos2);
    }

    /**
     * The world work is queued with enqueueWork to run on the main server thread. setPacketHandled
     * runs right after queuing, before that work.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Level level = player.m_9236_();
            // The limit reads as 128, but each checked corner is compared as 128 * 128 = 16384
            // against the value from m_123331_.
            double maxReach = 128.0;
            if (player.m_20183_().m_123331_(pos1) > maxReach * maxReach) {
                player.m_213846_(Component.m_237113_("§c[AuraBuild] Ошибка: Координаты действия слишком далеко!"));
                return;
            }
            if (action == 0) { // COPY
                if (player.m_20183_().m_123331_(pos2) > maxReach * maxReach) {
                    player.m_213846_(Component.m_237113_("§c[AuraBuild] Ошибка: Координаты действия слишком далеко!"));
                    return;
                }
                // Lets corners be picked in any order: (5,70,-2) and (1,64,3) give min (1,64,-2)
                // and max (5,70,3).
                BlockPos min = new BlockPos(Math.min(pos1.m_123341_(), pos2.m_123341_()), Math.min(pos1.m_123342_(), pos2.m_123342_()), Math.min(pos1.m_123343_(), pos2.m_123343_()));
                BlockPos max = new BlockPos(Math.max(pos1.m_123341_(), pos2.m_123341_()), Math.max(pos1.m_123342_(), pos2.m_123342_()), Math.max(pos1.m_123343_(), pos2.m_123343_()));
                // Corners each within reach can still span millions of blocks: copies get the same
                // size limit as builds.
                if (BuildAreaPacket.refuseTooBig(player, min, max)) return;

                // x is the outer loop and z the inner one, and the paste keeps this list order, so
                // blocks are queued in the same order.
                List<ClipboardEntry> entries = new ArrayList<>();
                for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                    for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                        for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                            BlockState state = level.m_8055_(new BlockPos(x, y, z));
                            // Positions whose state has m_60795_ true are skipped. The entry count
                            // can therefore be below the box volume, and a paste leaves those
                            // positions as they are.
                            if (!state.m_60795_()) {
                                entries.add(new ClipboardEntry(x - min.m_123341_(), y - min.m_123342_(), z - min.m_123343_(), state));
                            }
                        }
                    }
                }
                CLIPBOARD.put(player.m_20148_(), entries);
                // Each size counts both end blocks: min x 1 and max x 5 give 5 - 1 + 1 = 5.
                int sx = max.m_123341_() - min.m_123341_() + 1;
                int sy = max.m_123342_() - min.m_123342_() + 1;
                int sz = max.m_123343_() - min.m_123343_() + 1;
                player.m_5661_(Component.m_237113_("§a[AuraBuild] Скопировано " + entries.size() + " блоков (" + sx + "x" + sy + "x" + sz + ")"), true);

            } else if (action == 1) { // PASTE
                // An empty list comes from a copy in which every state had m_60795_ true. It is
                // refused the same way as a missing list.
                List<ClipboardEntry> entries = CLIPBOARD.get(player.m_20148_());
                if (entries == null || entries.isEmpty()) {
                    player.m_5661_(Component.m_237113_("§c[AuraBuild] Буфер пуст!"), true);
                    return;
                }

                List<BuildAreaPacket.TargetBlock> targets = new ArrayList<>();
                for (ClipboardEntry e : entries) {
                    // pos1 stands for the copied box's minimum corner, not for whichever corner
                    // was picked first during the copy.
                    BlockPos target = pos1.m_7918_(e.dx, e.dy, e.dz);
                    targets.add(new BuildAreaPacket.TargetBlock(target, e.state));
                }

                // replaceAll is true, so targets need not be replaceable. The hotbar list is empty
                // and no default item is given because every target already carries its state.
                // Speed comes from maxBlocksPerTick, and the task waits behind any tasks already
                // queued.
                BuildQueueManager.addTask(new BuildQueueManager.BuildTask(
                    player.m_20148_(),
                    level,
                    true,
                    player.m_7500_(),
                    new ArrayList<>(),
                    BuildMode.SOLID,
                    targets,
                    null
                ));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
