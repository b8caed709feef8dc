/*
 * Keeps per-player undo and redo stacks of block snapshots in two static maps keyed by the
 * player's UUID, shared by every caller. saveAction pushes a finished build and empties that
 * player's redo stack, undoLastBuild pops it and puts the saved states back, and redoLastBuild
 * reapplies what the undo replaced. Each undo first snapshots the current states onto the redo
 * stack, and each redo snapshots onto the undo stack, so the two can alternate.
 */
package net.calravio.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class UndoManager {
    /**
     * One position paired with the block state to put back there; a list of these is one undoable
     * action.
     */
    public static class BlockRecord {
        public final BlockPos pos; public final BlockState state;
        public BlockRecord(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
    }
    private static final Map<UUID, Deque<List<BlockRecord>>> HISTORY = new HashMap<>();
    private static final Map<UUID, Deque<List<BlockRecord>>> REDO_HISTORY = new HashMap<>();

    public static void saveAction( ServerPlayer player,  List<BlockRecord> records) {
        // The newest action sits at the head, so pop and iteration see it first.
        HISTORY.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>()).push(records);
        // A new build makes old redo snapshots stale, so they are discarded.
        Deque<List<BlockRecord>> redoStack = REDO_HISTORY.get(player.m_20148_());
        if (redoStack != null) { redoStack.clear(); }
        Deque<List<BlockRecord>> stack = HISTORY.get(player.m_20148_());
        // Caps history at ten: pushing an eleventh action gives size 11, and the oldest at the
        // tail is dropped, leaving 10.
        if (stack.size() > 10) { stack.removeLast(); }
    }

    public static void undoLastBuild( ServerPlayer player) {
        Deque<List<BlockRecord>> stack = HISTORY.get(player.m_20148_());
        if (stack != null && !stack.isEmpty()) {
            List<BlockRecord> lastAction = stack.pop();
            Level level = player.m_9236_();
            // The states are captured before anything is restored, so redo can put back exactly
            // what this undo replaces.
            List<BlockRecord> redoRecords = new ArrayList<>();
            for ( BlockRecord record : lastAction) {
                redoRecords.add(new BlockRecord(record.pos, level.m_8055_(record.pos)));
            }
            REDO_HISTORY.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>()).push(redoRecords);
            Deque<List<BlockRecord>> redoStack = REDO_HISTORY.get(player.m_20148_());
            // The redo stack has the same cap of ten as history.
            if (redoStack.size() > 10) { redoStack.removeLast(); }
            int restoredCount = 0;
            for ( BlockRecord record : lastAction) {
                 BlockState currentState = level.m_8055_(record.pos);
                level.m_46597_(record.pos, record.state);
                // The refund is an item of the block being replaced, not of the restored state,
                // and is skipped when the player's m_7500_ is true or the current state's m_60795_
                // is true.
                if (!player.m_7500_() && !currentState.m_60795_()) {
                     ItemStack refund = new ItemStack(currentState.m_60734_().m_5456_());
                    if (!refund.m_41619_()) { 
                         boolean added = player.m_150109_().m_36054_(refund); 
                        // Whatever the inventory call does not take in is handed to m_36176_
                        // instead.
                        if (!added || !refund.m_41619_()) { 
                            player.m_36176_(refund, false); 
                        } 
                    }
                }
                restoredCount++;
            }
            player.m_5661_(Component.m_237113_("§a[AuraBuild] Отменено блоков: " + restoredCount), true);
        } else {
            player.m_5661_(Component.m_237113_("§c[AuraBuild] Нет построек для отмены!"), true);
        }
    }

    public static void redoLastBuild( ServerPlayer player) {
        Deque<List<BlockRecord>> redoStack = REDO_HISTORY.get(player.m_20148_());
        if (redoStack != null && !redoStack.isEmpty()) {
            List<BlockRecord> redoAction = redoStack.pop();
            Level level = player.m_9236_();
            List<BlockRecord> undoRecords = new ArrayList<>();
            // The list is pushed before it is filled; only positions actually reapplied get a
            // record, so a later undo touches just those.
            HISTORY.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>()).push(undoRecords);
            int redoneCount = 0;
            for ( BlockRecord record : redoAction) {
                // A survival player pays again for each block put back, since the undo refunded it.
                // A block with no item left in the inventory stays out, and so does its undo record.
                ItemStack cost = new ItemStack(record.state.m_60734_().m_5456_());
                if (!player.m_7500_() && !cost.m_41619_()) {
                    boolean hasItem = false;
                    // The scan stops at the first slot holding the matching item and takes one
                    // from it.
                    for (int i = 0; i < player.m_150109_().m_6643_() && !hasItem; i++) {
                        ItemStack stack = player.m_150109_().m_8020_(i);
                        if (stack.m_41720_() == cost.m_41720_()) { stack.m_41774_(1); hasItem = true; }
                    }
                    if (!hasItem) continue;
                }
                undoRecords.add(new BlockRecord(record.pos, level.m_8055_(record.pos)));
                level.m_46597_(record.pos, record.state);
                redoneCount++;
            }
            player.m_5661_(Component.m_237113_("§a[AuraBuild] Повторено блоков: " + redoneCount), true);
        } else {
            player.m_5661_(Component.m_237113_("§c[AuraBuild] Нет действий для повтора!"), true);
        }
    }

    public static List<Integer> getHistoryBlockCounts( UUID playerId) {
         Deque<List<BlockRecord>> stack = HISTORY.get(playerId);
        List<Integer> result = new ArrayList<>();
        if (stack != null) {
            // The counts run newest first; an unknown player gets an empty list.
            for ( List<BlockRecord> action : stack) { result.add(action.size()); }
        }
        return result;
    }

    public static int getHistoryCount( UUID playerId) { 
        Deque<List<BlockRecord>> stack = HISTORY.get(playerId); 
        return stack != null ? stack.size() : 0; 
    }
}
