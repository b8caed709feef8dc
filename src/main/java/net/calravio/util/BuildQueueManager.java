/*
 * Runs build jobs a few blocks per call of tick(), one job at a time, in the order they were
 * added. tick() takes the head task, resolves each target's state and the item to pay with, and
 * calls placeSingleBlock. That method checks the position, may drop the old block's loot or take
 * one item as payment, records the old state and sets the new one. Progress goes to the task's
 * player as a ProgressPacket. When the targets run out, the records go to UndoManager and the task
 * leaves the queue. The getters describe only the head task.
 */
package net.calravio.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.calravio.network.HoloNetwork;
import net.calravio.network.packet.BuildAreaPacket;
import net.calravio.network.packet.ProgressPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BuildQueueManager {

    /**
     * One queued job. While it runs, blocksToPlace shrinks and actionRecords grows, and
     * totalBlocks stays fixed, so the placed count is always taken as totalBlocks minus the
     * targets left.
     */
    public static class BuildTask {
        public final UUID playerId;
        public final Level level;
        public final boolean replaceAll;
        public final boolean isCreative;
        public final List<BlockItem> hotbarBlocks;
        public final BuildMode mode;
        /**
         * A target with a null state gets its state chosen in tick() from the mode, the hotbar
         * list or the default item.
         */
        public final Queue<BuildAreaPacket.TargetBlock> blocksToPlace;
        /**
         * Filled by placeSingleBlock with each changed position's previous state, and handed to
         * UndoManager when the task ends.
         */
        public final List<UndoManager.BlockRecord> actionRecords;
        public final BlockItem defaultBlockItem;
        public final boolean useGradient;
        public final BlockPos minPos;
        public final BlockPos maxPos;
        public final int buildSpeed;

        /**
         * Counts every target, including ones later skipped or refused, so the placed count counts
         * those as done too.
         */
        public final int totalBlocks;

        /**
         * Passes useGradient false and no bounds, and reads maxBlocksPerTick at construction, so
         * changing that field later does not affect tasks already queued.
         */
        public BuildTask(UUID playerId, Level level, boolean replaceAll, boolean isCreative, List<BlockItem> hotbarBlocks, BuildMode mode, List<BuildAreaPacket.TargetBlock> targetPositions, BlockItem defaultBlockItem) {
            this(playerId, level, replaceAll, isCreative, hotbarBlocks, mode, targetPositions, defaultBlockItem, false, null, null, maxBlocksPerTick);
        }

        public BuildTask(UUID playerId, Level level, boolean replaceAll, boolean isCreative, List<BlockItem> hotbarBlocks, BuildMode mode, List<BuildAreaPacket.TargetBlock> targetPositions, BlockItem defaultBlockItem, boolean useGradient, BlockPos minPos, BlockPos maxPos) {
            this(playerId, level, replaceAll, isCreative, hotbarBlocks, mode, targetPositions, defaultBlockItem, useGradient, minPos, maxPos, maxBlocksPerTick);
        }

        public BuildTask(UUID playerId, Level level, boolean replaceAll, boolean isCreative, List<BlockItem> hotbarBlocks, BuildMode mode, List<BuildAreaPacket.TargetBlock> targetPositions, BlockItem defaultBlockItem, boolean useGradient, BlockPos minPos, BlockPos maxPos, int buildSpeed) {
            this.playerId = playerId;
            this.level = level;
            this.replaceAll = replaceAll;
            this.isCreative = isCreative;
            this.hotbarBlocks = hotbarBlocks;
            this.mode = mode;
            // The copy into a LinkedList makes polling from the head cheap and leaves the caller's
            // list unchanged.
            this.blocksToPlace = new LinkedList<>(targetPositions);
            this.actionRecords = new ArrayList<>();
            this.defaultBlockItem = defaultBlockItem;
            this.useGradient = useGradient;
            this.minPos = minPos;
            this.maxPos = maxPos;
            this.totalBlocks = targetPositions.size();
            // A zero or negative speed becomes 2 blocks per tick.
            this.buildSpeed = buildSpeed > 0 ? buildSpeed : 2;
        }
    }

    /**
     * A shared FIFO: only the head task makes progress and the rest wait their turn.
     */
    private static final Queue<BuildTask> tasks = new LinkedList<>();

    /**
     * Like the getters below, this returns 0 when idle. With 50 total and 20 left, it gives 20
     * queued and getPlacedBlocks gives 30.
     */
    public static int getQueuedBlocks() {
        if (tasks.isEmpty()) return 0;
        return tasks.peek().blocksToPlace.size();
    }

    public static int getTotalBlocks() {
        if (tasks.isEmpty()) return 0;
        return tasks.peek().totalBlocks;
    }

    public static int getPlacedBlocks() {
        if (tasks.isEmpty()) return 0;
        return tasks.peek().totalBlocks - tasks.peek().blocksToPlace.size();
    }

    public static boolean isBuilding() {
        return !tasks.isEmpty();
    }

    public static UUID getBuildingPlayerId() {
        if (tasks.isEmpty()) return null;
        return tasks.peek().playerId;
    }

    public static void addTask(BuildTask task) {
        tasks.offer(task);
    }

    /**
     * Read when a task is created through either of the shorter constructors.
     */
    public static int maxBlocksPerTick = 2;

    /**
     * Each call advances only the head task. Skipped or refused targets do not count toward
     * tickLimit, so one call can poll many of them before tickLimit placements succeed.
     */
    public static void tick() {
        if (tasks.isEmpty()) return;

        BuildTask currentTask = tasks.peek();
        
        // The player is looked up by UUID on every call. If the player is offline, the task is
        // dropped without saving undo records or sending progress.
        ServerPlayer player = currentTask.level.m_7654_().m_6846_().m_11259_(currentTask.playerId);
        if (player == null) {
            // Player is no longer online - drop the task
            tasks.poll();
            return;
        }

        int blocksPlacedThisTick = 0;
        boolean playedSound = false;
        
        int tickLimit = currentTask.buildSpeed > 0 ? currentTask.buildSpeed : maxBlocksPerTick;
        
        while (!currentTask.blocksToPlace.isEmpty() && blocksPlacedThisTick < tickLimit) {
            // The target is polled before the cap check, so the target that hits the cap is
            // discarded along with the rest.
            BuildAreaPacket.TargetBlock tb = currentTask.blocksToPlace.poll();
            // Caps a task at 100000 undo records. Once the cap is reached, all remaining targets
            // are cleared and the task finishes at the end of this call.
            if (currentTask.actionRecords.size() >= 100000) {
                currentTask.blocksToPlace.clear();
                break;
            }

            BlockPos pos = tb.pos;
            BlockState stateToPlace = tb.state;
            BlockItem itemToUse = null;

            // A null state is chosen here. CLEAR uses the f_50016_ default state; other modes use
            // a hotbar item, then the default item. If neither exists, the target is skipped
            // without counting toward the tick limit.
            if (stateToPlace == null) {
                if (currentTask.mode == BuildMode.CLEAR) {
                    stateToPlace = net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
                } else if (!currentTask.hotbarBlocks.isEmpty()) {
                    // The gradient needs both bounds and a positive height, and maps height to a
                    // hotbar index. With minY 60, maxY 70 and 4 items, y 65 gives ratio 0.5 and
                    // index 2, while y 70 gives index 4, clamped to 3.
                    if (currentTask.useGradient && currentTask.maxPos != null && currentTask.minPos != null
                            && currentTask.maxPos.m_123342_() > currentTask.minPos.m_123342_()) {
                        int yRange = currentTask.maxPos.m_123342_() - currentTask.minPos.m_123342_();
                        float ratio = (float)(pos.m_123342_() - currentTask.minPos.m_123342_()) / yRange;
                        int idx = Math.max(0, Math.min(currentTask.hotbarBlocks.size() - 1, (int)(ratio * currentTask.hotbarBlocks.size())));
                        itemToUse = currentTask.hotbarBlocks.get(idx);
                    } else {
                        itemToUse = currentTask.hotbarBlocks.get(currentTask.level.f_46441_.m_188503_(currentTask.hotbarBlocks.size()));
                    }
                    stateToPlace = itemToUse.m_40614_().m_49966_();
                } else if (currentTask.defaultBlockItem != null) {
                    itemToUse = currentTask.defaultBlockItem;
                    stateToPlace = itemToUse.m_40614_().m_49966_();
                } else {
                    continue;
                }
            } else {
                // For a given state, payment is looked for in order: a hotbar item for the same
                // block, then the default item, then the block's own item if it is a BlockItem. If
                // none matches, item stays null and placeSingleBlock takes no payment.
                if (currentTask.mode != BuildMode.CLEAR) {
                    for (BlockItem bi : currentTask.hotbarBlocks) {
                        if (bi.m_40614_() == stateToPlace.m_60734_()) {
                            itemToUse = bi;
                            break;
                        }
                    }
                    if (itemToUse == null && currentTask.defaultBlockItem != null && currentTask.defaultBlockItem.m_40614_() == stateToPlace.m_60734_()) {
                        itemToUse = currentTask.defaultBlockItem;
                    }
                    if (itemToUse == null) {
                        net.minecraft.world.item.Item rawItem = stateToPlace.m_60734_().m_5456_();
                        if (rawItem instanceof BlockItem bi) {
                            itemToUse = bi;
                        }
                    }
                }
            }

            // CLEAR never pays for an item, even when the target came with a state.
            if (currentTask.mode == BuildMode.CLEAR) {
                itemToUse = null;
            }

            // Only successful placements count toward tickLimit and trigger the particle and
            // sound.
            boolean placed = placeSingleBlock(currentTask.level, player, pos, stateToPlace, itemToUse, currentTask.replaceAll, currentTask.isCreative, currentTask.actionRecords);
            if (placed) {
                blocksPlacedThisTick++;

                if (currentTask.level instanceof net.minecraft.server.level.ServerLevel sl) {
                    // Each particle sits at the block centre, shifted on each axis by (random
                    // value - 0.5) * 0.4.
                    double px = pos.m_123341_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.4;
                    double py = pos.m_123342_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.4;
                    double pz = pos.m_123343_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.4;
                    sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_, px, py, pz, 1, 0, 0, 0, 0.02);
                }

                // At most one sound plays per tick, and its pitch follows progress: 50 of 100
                // placed gives 0.75 + 0.5 * 0.75 = 1.125.
                if (!playedSound) {
                    int currentPlaced = currentTask.totalBlocks - currentTask.blocksToPlace.size();
                    float progressRatio = currentTask.totalBlocks > 0 ? (float)currentPlaced / currentTask.totalBlocks : 1.0f;
                    float pitch = 0.75f + (progressRatio * 0.75f); // varies from 0.75 to 1.5
                    currentTask.level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_144048_, net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, pitch);
                    playedSound = true;
                }
            }
        }

        // Ticks in which every polled target was refused, with targets still left, send no
        // progress.
        if (blocksPlacedThisTick > 0 || currentTask.blocksToPlace.isEmpty()) {
            int currentPlaced = currentTask.totalBlocks - currentTask.blocksToPlace.size();
            boolean isClearing = currentTask.mode == BuildMode.CLEAR;
            HoloNetwork.sendToPlayer(new ProgressPacket(currentPlaced, currentTask.totalBlocks, isClearing), player);
        }

        // Records are saved to UndoManager even when the list is empty. The full-progress packet
        // and the finish sound follow only if at least one position changed; the sound plays at
        // the last changed position.
        if (currentTask.blocksToPlace.isEmpty()) {
            UndoManager.saveAction(player, currentTask.actionRecords);
            tasks.poll();
            if (currentTask.actionRecords.size() > 0) {
                boolean isClearing = currentTask.mode == BuildMode.CLEAR;
                HoloNetwork.sendToPlayer(new ProgressPacket(currentTask.totalBlocks, currentTask.totalBlocks, isClearing), player);
                currentTask.level.m_5594_(null, currentTask.actionRecords.get(currentTask.actionRecords.size() - 1).pos, net.minecraft.sounds.SoundEvents.f_12275_, net.minecraft.sounds.SoundSource.PLAYERS, 0.3f, 2.0f);
            }
        }
    }

    /**
     * Returns true only when the state was set. On false, the world, the inventories and
     * actionRecords are unchanged, because loot drops only for states with m_60795_ true and
     * payment only for the others.
     */
    private static boolean placeSingleBlock(Level level, ServerPlayer player, BlockPos pos, BlockState state, BlockItem item, boolean replaceAll, boolean isCreative, List<UndoManager.BlockRecord> actionRecords) {
        // The m_7966_ check runs first, so a refused position changes nothing.
        if (!level.m_7966_(player, pos)) return false;

        BlockState currentState = level.m_8055_(pos);
        
        // A state with m_60795_ true, as CLEAR places, skips the replaceability test.
        if (!state.m_60795_() && !replaceAll && !BuildAreaPacket.isReplaceable(currentState)) {
            return false;
        }

        // Outside creative, overwriting a state whose m_60795_ is false with one whose m_60795_ is
        // true gives out the old block's loot, unless m_60819_().m_76170_() holds.
        if (state.m_60795_() && !isCreative && !currentState.m_60795_() && !currentState.m_60819_().m_76170_()) {
            if (level instanceof net.minecraft.server.level.ServerLevel sl) {
                // On a ServerLevel, the loot is built from the position, the old state, the block
                // entity, the player and player.m_21205_(), and each stack is handed to m_49840_
                // at pos. On other levels, m_49950_ handles it.
                net.minecraft.world.level.storage.loot.LootParams.Builder builder = new net.minecraft.world.level.storage.loot.LootParams.Builder(sl)
                        .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, net.minecraft.world.phys.Vec3.m_82512_(pos))
                        .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81461_, currentState)
                        .m_287289_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81462_, level.m_7702_(pos))
                        .m_287289_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81455_, player)
                        .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81463_, player.m_21205_());
                       
                java.util.List<net.minecraft.world.item.ItemStack> drops = currentState.m_287290_(builder);
                for (net.minecraft.world.item.ItemStack drop : drops) {
                    net.minecraft.world.level.block.Block.m_49840_(level, pos, drop);
                }
            } else {
                net.minecraft.world.level.block.Block.m_49950_(currentState, level, pos);
            }
        }

        // Payment takes one matching item: first from the player's inventory slots in index order,
        // then from any Container block entity in the 11 x 7 x 11 box around the player, which is
        // 847 positions. If neither has one, the placement is refused.
        if (!isCreative && !state.m_60795_() && item != null) {
            boolean hasItem = false;
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                net.minecraft.world.item.ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_41720_() == item) {
                    // Takes one item from the first matching stack found, even if later stacks
                    // hold more.
                    stack.m_41774_(1);
                    hasItem = true;
                    break;
                }
            }

            if (!hasItem) {
                BlockPos pPos = player.m_20183_();
                // Every loop stops at the first container slot that pays. That container alone
                // gets m_6596_ after the item is taken.
                for (int dx = -5; dx <= 5 && !hasItem; dx++) {
                    for (int dy = -3; dy <= 3 && !hasItem; dy++) {
                        for (int dz = -5; dz <= 5 && !hasItem; dz++) {
                            BlockPos cPos = pPos.m_7918_(dx, dy, dz);
                            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(cPos);
                            if (be instanceof net.minecraft.world.Container container) {
                                for (int s = 0; s < container.m_6643_(); s++) {
                                    net.minecraft.world.item.ItemStack cStack = container.m_8020_(s);
                                    if (cStack.m_41720_() == item) {
                                        cStack.m_41774_(1);
                                        container.m_6596_();
                                        hasItem = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (!hasItem) {
                return false;
            }
        }

        // The old state is recorded before m_46597_ overwrites it, so an undo can restore the
        // position.
        actionRecords.add(new UndoManager.BlockRecord(pos.m_7949_(), currentState));
        level.m_46597_(pos, state);
        return true;
    }
}
