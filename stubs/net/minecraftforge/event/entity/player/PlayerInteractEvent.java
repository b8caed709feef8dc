// Stand-in for Forge 47 (not the real class): the right-click events.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    private final Direction face;
    public InteractionResult result = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, BlockPos pos, Direction face) { this.player = player; this.pos = pos; this.face = face; }
    public Level getLevel() { return player.m_9236_(); }
    /**
     * This is always the main-hand stack, as these events carry no hand, unlike Forge's.
     */
    public ItemStack getItemStack() { return player.m_21205_(); }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    public void setCancellationResult(InteractionResult result) { this.result = result; }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, BlockPos pos, Direction face) { super(player, pos, face); }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) { super(player, player.m_20183_(), null); }
    }

    /**
     * Cancelling is allowed here, while Forge throws because this event is not cancelable.
     */
    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player player) { super(player, player.m_20183_(), null); }
    }
}
