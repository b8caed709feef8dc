/*
 * Carries a build request from client to server and turns it into a queued build task. On the
 * client, a constructor snapshots the selection corners, the mode and its flags, the block ids,
 * the pattern grid from PixelPainterScreen and the current per-tick speed. toBytes writes these
 * fields and the buffer constructor reads them back in the same order. On the server, handle picks
 * the block items, orders the corners into a box, refuses boxes that are too large or too far
 * away, computes the targets for the mode, adds mirrored copies, sorts them and hands them to
 * BuildQueueManager.
 */
package net.calravio.network.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.calravio.client.ClientEvents;
import net.calravio.client.gui.PixelPainterScreen;
import net.calravio.util.BuildMode;
import net.calravio.util.BuildQueueManager;
import net.calravio.util.UndoManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The fields are final and set once, either from client state or from the buffer. toBytes and the
 * buffer constructor must list them in the same order, or every later field is read from the wrong
 * bytes.
 */
public class BuildAreaPacket {
    public final BlockPos start, end;
    public final BuildMode mode;
    public final boolean replaceAll, mirrorX, mirrorZ, mixHotbar, useGradient;
    /**
     * The pattern grid is flattened with column c and row r stored at index c * patternGridSize +
     * r. An empty string marks a cell with no block. Outside PATTERN mode the array has length
     * zero.
     */
    public final String[] patternPixels;
    public final int patternGridSize;
    public final int patternAxis;
    public final String customBlock;
    public final String targetFilterBlock;
    /**
     * Copied from BuildQueueManager.maxBlocksPerTick when the packet is built, then passed
     * unchanged into the build task.
     */
    public final int buildSpeed;

    /**
     * One planned placement. The state is null for targets whose block is not fixed here (the fill
     * targets of SMOOTH, terrain, line and box shapes), and holds a concrete state for pattern
     * pixels and for SMOOTH cuts.
     */
    public static class TargetBlock {
        public final BlockPos pos;
        public final BlockState state;
        public TargetBlock(BlockPos pos, BlockState state) {
            this.pos = pos;
            this.state = state;
        }
    }

    // КОНСТРУКТОР БЕЗ ФИЛЬТРА (фильтр берётся из ClientEvents)
    public BuildAreaPacket(BlockPos start, BlockPos end, BuildMode mode,
                           boolean replaceAll, boolean mirrorX, boolean mirrorZ,
                           boolean mixHotbar, boolean useGradient, String customBlock) {
        this(start, end, mode, replaceAll, mirrorX, mirrorZ, mixHotbar, useGradient, customBlock, ClientEvents.targetFilterBlock);
    }

    // КОНСТРУКТОР С ФИЛЬТРОМ
    public BuildAreaPacket(BlockPos start, BlockPos end, BuildMode mode,
                           boolean replaceAll, boolean mirrorX, boolean mirrorZ,
                           boolean mixHotbar, boolean useGradient, String customBlock, String targetFilterBlock) {
        this.start = start;
        this.end = end;
        // Only the parameter, not this field, is compared with PATTERN below, so a null mode
        // builds no pattern grid.
        this.mode = mode != null ? mode : BuildMode.SOLID; // ЗАЩИТА ОТ КРАША
        this.replaceAll = replaceAll;
        this.mirrorX = mirrorX;
        this.mirrorZ = mirrorZ;
        this.mixHotbar = mixHotbar;
        this.useGradient = useGradient;
        this.customBlock = customBlock != null ? customBlock : "";
        this.targetFilterBlock = targetFilterBlock != null ? targetFilterBlock : ""; // ЗАЩИТА

        this.buildSpeed = BuildQueueManager.maxBlocksPerTick;

        // The grid is read from the static fields of PixelPainterScreen, so this branch depends on
        // the painter screen's current state.
        if (mode == BuildMode.PATTERN) {
            this.patternGridSize = PixelPainterScreen.gridSize;
            this.patternAxis = PixelPainterScreen.patternAxis;
            int gs = this.patternGridSize;
            this.patternPixels = new String[gs * gs];
            ItemStack[][] src = PixelPainterScreen.pixels;
            for (int c = 0; c < gs; c++) {
                for (int r = 0; r < gs; r++) {
                    ItemStack st = src[c][r];
                    // Null or empty stacks become "" so that toBytes never has to write a null
                    // cell.
                    if (st != null && !st.m_41619_()) {
                        // The stored value is the registry key of the item, written as text.
                        // Example: with gs = 16, the cell at c = 2, r = 3 goes to index 35.
                        this.patternPixels[c * gs + r] = ForgeRegistries.ITEMS.getKey(st.m_41720_()).toString();
                    } else {
                        this.patternPixels[c * gs + r] = "";
                    }
                }
            }
        } else {
            this.patternPixels = new String[0];
            this.patternGridSize = 0;
            this.patternAxis = 0;
        }
    }

    // ДЕКОДЕР (Чтение пакета на сервере)
    public BuildAreaPacket(FriendlyByteBuf buf) {
        // Reads in exactly the order toBytes writes: two positions, the mode, five booleans, grid
        // size, axis, the pixel count and strings, the custom block, the filter and the speed.
        this.start = buf.m_130135_();
        this.end = buf.m_130135_();
        this.mode = buf.m_130066_(BuildMode.class);
        this.replaceAll = buf.readBoolean();
        this.mirrorX = buf.readBoolean();
        this.mirrorZ = buf.readBoolean();
        this.mixHotbar = buf.readBoolean();
        this.useGradient = buf.readBoolean();
        this.patternGridSize = buf.readInt();
        this.patternAxis = buf.readInt();

        int len = buf.readInt();
        // Each pixel takes at least one byte, so a count past the bytes left is refused before
        // the array is made.
        if (len > buf.readableBytes()) throw new IndexOutOfBoundsException("pattern pixel count " + len + " exceeds the packet");
        this.patternPixels = new String[len];
        for (int i = 0; i < len; i++) {
            this.patternPixels[i] = buf.m_130277_();
        }
        this.customBlock = buf.m_130277_();
        // ЧИТАЕМ ФИЛЬТР
        this.targetFilterBlock = buf.m_130277_();

        this.buildSpeed = buf.readInt();
    }

    // ЭНКОДЕР (Запись пакета на клиенте)
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(start);
        buf.m_130064_(end);
        buf.m_130068_(mode);
        buf.writeBoolean(replaceAll);
        buf.writeBoolean(mirrorX);
        buf.writeBoolean(mirrorZ);
        buf.writeBoolean(mixHotbar);
        buf.writeBoolean(useGradient);
        buf.writeInt(patternGridSize);
        buf.writeInt(patternAxis);

        buf.writeInt(patternPixels.length);
        // Writes "" in place of a null entry, so the decoder always gets a string for each counted
        // slot.
        for (String s : patternPixels) buf.m_130070_(s != null ? s : "");
        buf.m_130070_(customBlock);
        // ЗАПИСЫВАЕМ ФИЛЬТР
        buf.m_130070_(targetFilterBlock);

        buf.writeInt(buildSpeed);
    }

    // ОБРАБОТЧИК ПАКЕТА
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run in place, so all world and inventory access happens
        // inside the lambda. The packet is marked handled right after queuing.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Level level = player.m_9236_();
            List<BlockItem> hotbarBlocks = new ArrayList<>();
            // With mixHotbar, each of indices 0 to 8 holding a BlockItem adds that item to the
            // mix, so duplicates are possible.
            if (mixHotbar) {
                for (int i = 0; i < 9; i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41720_() instanceof BlockItem bi) hotbarBlocks.add(bi);
                }
            }
            ItemStack heldItem = player.m_21205_();
            // The second hand is tried only when the first does not hold a block item.
            if (!(heldItem.m_41720_() instanceof BlockItem)) heldItem = player.m_21206_();
            BlockItem mainBlockItem = heldItem.m_41720_() instanceof BlockItem bi ? bi : null;
            // customBlock is used only when neither hand gives a block item. It is parsed as a
            // resource location and kept only if the registry item is a BlockItem.
            if (mainBlockItem == null && customBlock != null && !customBlock.isEmpty()) {
                ResourceLocation rl = ResourceLocation.m_135820_(customBlock);
                if (rl != null) {
                    Item item = ForgeRegistries.ITEMS.getValue(rl);
                    if (item instanceof BlockItem bi) mainBlockItem = bi;
                }
            }
            // Every mode except CLEAR needs at least one block source. Without one the request
            // ends silently.
            if (mode != BuildMode.CLEAR && mainBlockItem == null && hotbarBlocks.isEmpty()) return;
            // When there is no hotbar mix, the main block becomes the single entry of the list
            // passed to the task.
            if (mode != BuildMode.CLEAR && hotbarBlocks.isEmpty() && mainBlockItem != null) hotbarBlocks.add(mainBlockItem);

            // start and end may be any two opposite corners, so each axis is sorted into min and
            // max before any size or shape test.
            BlockPos min = new BlockPos(Math.min(start.m_123341_(), end.m_123341_()), Math.min(start.m_123342_(), end.m_123342_()), Math.min(start.m_123343_(), end.m_123343_()));
            BlockPos max = new BlockPos(Math.max(start.m_123341_(), end.m_123341_()), Math.max(start.m_123342_(), end.m_123342_()), Math.max(start.m_123343_(), end.m_123343_()));
            if (refuseTooBig(player, min, max)) return;
            double maxReach = 128.0;
            // The request is refused only when both corners are beyond 128 * 128 = 16384 by this
            // measure. One near corner is enough to proceed.
            if (player.m_20183_().m_123331_(min) > maxReach * maxReach && player.m_20183_().m_123331_(max) > maxReach * maxReach) {
                player.m_213846_(Component.m_237113_("§c[AuraBuild] Ошибка: Область постройки слишком далеко!"));
                return;
            }
            boolean isCreative = player.m_7500_();
            // Фиксируем направление один раз на начало построения
            Direction playerFacing = player.m_6350_();
            List<TargetBlock> targetPositions = getTargetPositions(min, max, mode, level, BuildAreaPacket.this, playerFacing);
            List<TargetBlock> finalTargets = new ArrayList<>();
            for (TargetBlock tb : targetPositions) {
                finalTargets.add(tb);
                // Mirrors use start, not the box centre, as the axis. Example: start.x = 10 and a
                // target at x = 13 gives a copy at 2 * 10 - 13 = 7.
                if (mirrorX) finalTargets.add(new TargetBlock(new BlockPos(2 * start.m_123341_() - tb.pos.m_123341_(), tb.pos.m_123342_(), tb.pos.m_123343_()), tb.state));
                if (mirrorZ) finalTargets.add(new TargetBlock(new BlockPos(tb.pos.m_123341_(), tb.pos.m_123342_(), 2 * start.m_123343_() - tb.pos.m_123343_()), tb.state));
                // With both mirrors on, each target yields four entries: itself, the X copy, the Z
                // copy and the copy mirrored on both axes.
                if (mirrorX && mirrorZ) finalTargets.add(new TargetBlock(new BlockPos(2 * start.m_123341_() - tb.pos.m_123341_(), tb.pos.m_123342_(), 2 * start.m_123343_() - tb.pos.m_123343_()), tb.state));
            }
            // Sorted by y from low to high, then within a layer by the value m_123333_ gives
            // against start, smaller first.
            finalTargets.sort((first, second) -> {
                if (first.pos.m_123342_() != second.pos.m_123342_()) {
                    return Integer.compare(first.pos.m_123342_(), second.pos.m_123342_());
                }
                int distA = first.pos.m_123333_(start);
                int distB = second.pos.m_123333_(start);
                return Integer.compare(distA, distB);
            });
            BuildQueueManager.addTask(new BuildQueueManager.BuildTask(
                    player.m_20148_(), level, replaceAll, isCreative, hotbarBlocks, mode,
                    finalTargets, mainBlockItem, useGradient, min, max, buildSpeed
            ));
        });
        ctx.get().setPacketHandled(true);
    }

    /** Builds and copies alike: a box of more than 500,000 blocks is refused with a message. */
    public static boolean refuseTooBig(ServerPlayer player, BlockPos min, BlockPos max) {
        // The first factor is cast to long, so the whole product is computed in long and huge
        // boxes cannot wrap around. Example: 1000 by 1 by 1000 gives 1,000,000, which exceeds
        // 500,000 and is refused.
        long volume = (long)(max.m_123341_() - min.m_123341_() + 1) * (max.m_123342_() - min.m_123342_() + 1) * (max.m_123343_() - min.m_123343_() + 1);
        if (volume <= 500000) return false;
        player.m_213846_(Component.m_237113_("§c[AuraBuild] Ошибка: Область слишком большая! (Макс: 500,000)"));
        return true;
    }

    /**
     * True when any of the three state checks on the first line passes. Otherwise it is true only
     * for flower, tall grass, double plant, dead bush, vine and snow layer blocks.
     */
    public static boolean isReplaceable(BlockState state) {
        if (state.m_60795_() || state.m_247087_() || !state.m_60819_().m_76178_()) return true;
        Block b = state.m_60734_();
        return b instanceof FlowerBlock || b instanceof TallGrassBlock || b instanceof DoublePlantBlock || b instanceof DeadBushBlock || b instanceof VineBlock || b instanceof SnowLayerBlock;
    }

    private static void placeSingleBlock(Level level, ServerPlayer player, BlockPos pos, BlockState state, BlockItem item, boolean replaceAll, boolean isCreative, List<UndoManager.BlockRecord> actionRecords) {
        if (actionRecords.size() >= 10000) return;
        BlockState currentState = level.m_8055_(pos);
        if (state.m_60795_() || replaceAll || isReplaceable(currentState)) {
            if (!isCreative && !state.m_60795_()) {
                boolean hasItem = false;
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41720_() == item) {
                        stack.m_41774_(1);
                        hasItem = true;
                        break;
                    }
                }
                if (!hasItem) return;
            }
            actionRecords.add(new UndoManager.BlockRecord(pos.m_7949_(), currentState));
            level.m_46597_(pos, state);
        }
    }

    // СБОР ЦЕЛЕВЫХ ПОЗИЦИЙ ДЛЯ ВЫБРАННОГО РЕЖИМА (не более 10000)
    private static List<TargetBlock> getTargetPositions(BlockPos min, BlockPos max, BuildMode mode, Level level, BuildAreaPacket packet, Direction playerFacing) {
        // Every branch except LINE_3D stops adding once the list reaches 10000 entries, which
        // happens before mirroring.
        List<TargetBlock> list = new ArrayList<>();
        if (mode == BuildMode.PATTERN) {
            int gs = packet.patternGridSize;
            // The long cast keeps gs * gs from wrapping. A missing or short grid yields no
            // targets.
            if (gs <= 0 || packet.patternPixels.length < (long) gs * gs) return list;
            int depthY = Math.max(1, max.m_123342_() - min.m_123342_() + 1);
            int depthZ = Math.max(1, max.m_123343_() - min.m_123343_() + 1);
            int depthX = Math.max(1, max.m_123341_() - min.m_123341_() + 1);
            for (int c = 0; c < gs; c++) {
                for (int r = 0; r < gs; r++) {
                    if (list.size() >= 10000) return list;
                    String pStr = packet.patternPixels[c * gs + r];
                    if (pStr == null || pStr.isEmpty()) continue;
                    int dx = 0, dy = 0, dz = 0;
                    // Each non-empty pixel is extruded by the largest box extent, at least 1.
                    // Example: a box 3 wide, 1 high and 5 deep gives 5 blocks per pixel.
                    int depth = Math.max(depthX, Math.max(depthY, depthZ));
                    // With axis 0 the grid lies flat and d raises it layer by layer. Columns and
                    // rows are turned according to facing, so the offsets from min can be
                    // negative.
                    if (packet.patternAxis == 0) {
                        for (int d = 0; d < depth; d++) {
                            if (list.size() >= 10000) return list;
                            dy = d;
                            switch (playerFacing) {
                                case SOUTH -> { dx = -c; dz = r; }
                                case WEST  -> { dz = c; dx = -r; }
                                case EAST  -> { dz = -c; dx = r; }
                                default    -> { dx = c; dz = -r; }
                            }
                            BlockState st = null;
                            if (pStr != null && !pStr.isEmpty()) {
                                ResourceLocation rl = ResourceLocation.m_135820_(pStr);
                                if (rl != null) {
                                    Item item = ForgeRegistries.ITEMS.getValue(rl);
                                    // A block item resolves to its block's default state. The air
                                    // item or the id "minecraft:air" gives an air state, and any
                                    // other id leaves the state null.
                                    if (item instanceof BlockItem bi) st = bi.m_40614_().m_49966_();
                                    else if (item == Items.f_41852_ || pStr.equals("minecraft:air")) st = Blocks.f_50016_.m_49966_();
                                }
                            }
                            list.add(new TargetBlock(new BlockPos(min.m_123341_() + dx, min.m_123342_() + dy, min.m_123343_() + dz), st));
                        }
                    } else if (packet.patternAxis == 1) {
                        // The row index is flipped so that row 0 is the top. Example: gs = 16 and
                        // r = 0 give a y offset of 15.
                        int rowY = packet.patternGridSize - 1 - r;
                        // In this vertical layout the grid forms a wall, and d extrudes it along
                        // the facing direction.
                        for (int d = 0; d < depth; d++) {
                            if (list.size() >= 10000) return list;
                            dy = rowY;
                            switch (playerFacing) {
                                case SOUTH -> { dx = -c; dz = d; }
                                case WEST  -> { dz = -c; dx = -d; }
                                case EAST  -> { dz = c; dx = d; }
                                default    -> { dx = c; dz = -d; }
                            }
                            BlockState st = null;
                            if (pStr != null && !pStr.isEmpty()) {
                                ResourceLocation rl = ResourceLocation.m_135820_(pStr);
                                if (rl != null) {
                                    Item item = ForgeRegistries.ITEMS.getValue(rl);
                                    if (item instanceof BlockItem bi) st = bi.m_40614_().m_49966_();
                                    else if (item == Items.f_41852_ || pStr.equals("minecraft:air")) st = Blocks.f_50016_.m_49966_();
                                }
                            }
                            list.add(new TargetBlock(new BlockPos(min.m_123341_() + dx, min.m_123342_() + dy, min.m_123343_() + dz), st));
                        }
                    } else {
                        // Same vertical layout as axis 1, but the roles of the column and the
                        // extrusion are swapped in the horizontal plane.
                        int rowY = packet.patternGridSize - 1 - r;
                        for (int d = 0; d < depth; d++) {
                            if (list.size() >= 10000) return list;
                            dy = rowY;
                            switch (playerFacing) {
                                case SOUTH -> { dx = -d; dz = c; }
                                case WEST  -> { dz = d; dx = -c; }
                                case EAST  -> { dz = -d; dx = c; }
                                default    -> { dx = d; dz = -c; }
                            }
                            BlockState st = null;
                            if (pStr != null && !pStr.isEmpty()) {
                                ResourceLocation rl = ResourceLocation.m_135820_(pStr);
                                if (rl != null) {
                                    Item item = ForgeRegistries.ITEMS.getValue(rl);
                                    if (item instanceof BlockItem bi) st = bi.m_40614_().m_49966_();
                                    else if (item == Items.f_41852_ || pStr.equals("minecraft:air")) st = Blocks.f_50016_.m_49966_();
                                }
                            }
                            list.add(new TargetBlock(new BlockPos(min.m_123341_() + dx, min.m_123342_() + dy, min.m_123343_() + dz), st));
                        }
                    }
                }
            }
        } else if (mode == BuildMode.SMOOTH) {
            for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    if (list.size() >= 10000) return list;
                    // The centre column is weighted twice and each of its four neighbours once,
                    // over 6. Example: h0 = 70 and neighbours 72, 72, 70, 70 give 424 / 6 = 70.67,
                    // which rounds to 71, so y = 70 is filled.
                    int h0 = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                    int h1 = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x + 1, z);
                    int h2 = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x - 1, z);
                    int h3 = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z + 1);
                    int h4 = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z - 1);
                    int avgH = Math.round((h0 * 2f + h1 + h2 + h3 + h4) / 6f);
                    // A column below the local average gets fill targets with null state. A column
                    // above it gets air targets from avgH up to h0.
                    if (avgH > h0) for (int y = h0; y < avgH; y++) list.add(new TargetBlock(new BlockPos(x, y, z), null));
                    else if (avgH < h0) for (int y = avgH; y < h0; y++) list.add(new TargetBlock(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_()));
                }
            }
        } else if (mode == BuildMode.TERRAIN_SURFACE || mode == BuildMode.TERRAIN_WALL) {
            // The wall height is the box's y extent. The surface height read at each column is
            // used instead of min.y as the base.
            int wallHeight = max.m_123342_() - min.m_123342_() + 1;
            for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    if (list.size() >= 10000) return list;
                    // TERRAIN_WALL keeps only the perimeter columns of the box. TERRAIN_SURFACE
                    // keeps every column, with a single block on top.
                    if (mode == BuildMode.TERRAIN_WALL && !(x == min.m_123341_() || x == max.m_123341_() || z == min.m_123343_() || z == max.m_123343_())) continue;
                    int topY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                    int countY = (mode == BuildMode.TERRAIN_WALL) ? wallHeight : 1;
                    for (int h = 0; h < countY; h++) {
                        list.add(new TargetBlock(new BlockPos(x, topY + h, z), null));
                        // This check sits inside the stacking loop so that a tall wall cannot push
                        // the list past the limit.
                        if (list.size() >= 10000) return list;
                    }
                }
            }
        } else if (mode == BuildMode.LINE_3D) {
            // Линия от первого угла ко второму: шагов столько, сколько блоков по самой длинной оси
            int dx = packet.end.m_123341_() - packet.start.m_123341_(), dy = packet.end.m_123342_() - packet.start.m_123342_(), dz = packet.end.m_123343_() - packet.start.m_123343_();
            // Example: start (0,0,0) and end (4,2,0) give 4 steps. At i = 1, t = 0.25, giving
            // offsets (1, round(0.5) = 1, 0). When both corners are equal, the line is one block
            // at start.
            int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
            for (int i = 0; i <= steps; i++) {
                double t = steps == 0 ? 0 : (double) i / steps;
                list.add(new TargetBlock(packet.start.m_7918_((int) Math.round(dx * t), (int) Math.round(dy * t), (int) Math.round(dz * t)), null));
            }
        } else {
            // The remaining modes scan every position in the box and keep the ones
            // shouldPlaceInMode accepts.
            for (BlockPos pos : BlockPos.m_121940_(min, max)) {
                if (list.size() >= 10000) return list;
                if (shouldPlaceInMode(pos, min, max, mode)) list.add(new TargetBlock(pos.m_7949_(), null));
            }
        }
        return list;
    }

    private static boolean shouldPlaceInMode(BlockPos pos, BlockPos min, BlockPos max, BuildMode mode) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        switch (mode) {
            // HOLLOW keeps the six faces of the box. WALLS drops the top and bottom faces, and
            // FLOOR keeps only the lowest layer.
            case HOLLOW: return x == min.m_123341_() || x == max.m_123341_() || y == min.m_123342_() || y == max.m_123342_() || z == min.m_123343_() || z == max.m_123343_();
            case WALLS:  return x == min.m_123341_() || x == max.m_123341_() || z == min.m_123343_() || z == max.m_123343_();
            case FLOOR:  return y == min.m_123342_();
            case CIRCLE: {
                double cx = (min.m_123341_() + max.m_123341_()) / 2.0;
                double cz = (min.m_123343_() + max.m_123343_()) / 2.0;
                double rx = (max.m_123341_() - min.m_123341_()) / 2.0;
                double rz = (max.m_123343_() - min.m_123343_()) / 2.0;
                // A box one block wide on x or z has zero radius there, so the whole slab is
                // accepted.
                if (rx <= 0 || rz <= 0) return true;
                double dx = x - cx, dz = z - cz;
                // An ellipse in the xz plane, repeated on every y. Example: x from 0 to 10 gives
                // cx = 5 and rx = 5, and x = 9 at z = cz scores 16 / 25 = 0.64, so it is kept.
                return ((dx * dx) / (rx * rx)) + ((dz * dz) / (rz * rz)) <= 1.0;
            }

            case SPHERE: {
                double scx = (min.m_123341_() + max.m_123341_()) / 2.0;
                double scy = (min.m_123342_() + max.m_123342_()) / 2.0;
                double scz = (min.m_123343_() + max.m_123343_()) / 2.0;
                // Each radius has a floor of 0.5, so a flat axis never divides by zero and still
                // keeps its single centre layer.
                double srx = Math.max(0.5, (max.m_123341_() - min.m_123341_()) / 2.0);
                double sry = Math.max(0.5, (max.m_123342_() - min.m_123342_()) / 2.0);
                double srz = Math.max(0.5, (max.m_123343_() - min.m_123343_()) / 2.0);
                double sdx = x - scx, sdy = y - scy, sdz = z - scz;
                return (sdx * sdx) / (srx * srx) + (sdy * sdy) / (sry * sry) + (sdz * sdz) / (srz * srz) <= 1.0;
            }

            case PYRAMID: {
                int pHeight = max.m_123342_() - min.m_123342_() + 1;
                int pRelY = y - min.m_123342_();
                // The inset grows with the height above min. A box one block high gives progress
                // 0, a full layer.
                double pProgress = pHeight > 1 ? (double) pRelY / pHeight : 0;
                int pSizeX = max.m_123341_() - min.m_123341_();
                int pSizeZ = max.m_123343_() - min.m_123343_();
                int pInsetX = (int) Math.floor(pProgress * (pSizeX / 2.0));
                // Example: height 10 and sizeX 20, at relY 5, give progress 0.5 and an inset of
                // floor(0.5 * 10) = 5 on each x side. Progress tops out at 9/10, so the top layer
                // is never fully closed.
                int pInsetZ = (int) Math.floor(pProgress * (pSizeZ / 2.0));
                return x >= min.m_123341_() + pInsetX && x <= max.m_123341_() - pInsetX && z >= min.m_123343_() + pInsetZ && z <= max.m_123343_() - pInsetZ;
            }

            case ROOF: {
                int distEdgeX = Math.min(x - min.m_123341_(), max.m_123341_() - x);
                int distEdgeZ = Math.min(z - min.m_123343_(), max.m_123343_() - z);
                // The top of the solid roof at each column rises one block per step from the
                // nearest x or z edge, and is capped at max.y. Example: x and z from 0 to 8, at x
                // = 4 and z = 2, the top is min.y + 2.
                int roofMaxY = min.m_123342_() + Math.min(distEdgeX, distEdgeZ);
                return y <= Math.min(roofMaxY, max.m_123342_());
            }

            case ARC: {
                double tX = (max.m_123341_() == min.m_123341_()) ? 0.5 : (double) (x - min.m_123341_()) / Math.max(1, max.m_123341_() - min.m_123341_());
                double tZ = (max.m_123343_() == min.m_123343_()) ? 0.5 : (double) (z - min.m_123343_()) / Math.max(1, max.m_123343_() - min.m_123343_());
                // The parameter follows the longer horizontal axis of the box. An axis with zero
                // length uses 0.5, which is the peak.
                double t = (max.m_123341_() - min.m_123341_() >= max.m_123343_() - min.m_123343_()) ? tX : tZ;
                double heightSpan = Math.max(1, max.m_123342_() - min.m_123342_());
                // The 4t(1 - t) curve peaks at t = 0.5 with the full height span. Example: a span
                // of 10 puts the peak at min.y + 10.
                double arcY = min.m_123342_() + heightSpan * 4.0 * t * (1.0 - t);
                // The difference is a whole number, so the 0.6 tolerance accepts only an exact
                // match: one block per column.
                return Math.abs(y - Math.round(arcY)) <= 0.6;
            }
            case SMOOTH: return true;
            default:     return true;
        }
    }

}
