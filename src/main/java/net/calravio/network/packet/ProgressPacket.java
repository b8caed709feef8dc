/*
 * Reports a build's progress to one player as a placed count, a total count and a flag saying
 * whether the task clears blocks. On receipt, the handler copies these values into static fields
 * of ClientEvents on the main thread. It also derives the progress fraction and sets a deadline
 * timestamp that is 2 seconds ahead once the build is done and 5 seconds ahead otherwise.
 */
package net.calravio.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ProgressPacket {
    public final int placed;
    public final int total;
    public final boolean isClearing;

    public ProgressPacket(int placed, int total, boolean isClearing) {
        this.placed = placed;
        this.total = total;
        this.isClearing = isClearing;
    }

    /**
     * Reads in the order toBytes writes: placed, total, isClearing.
     */
    public ProgressPacket(FriendlyByteBuf buf) {
        this.placed = buf.readInt();
        this.total = buf.readInt();
        this.isClearing = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(placed);
        buf.writeInt(total);
        buf.writeBoolean(isClearing);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Math.max keeps the divisor at least 1, so 0 placed of 0 total gives 0.0 instead of
            // NaN.
            net.calravio.client.ClientEvents.buildProgress = (float) placed / Math.max(1, total);
            net.calravio.client.ClientEvents.buildPlaced = placed;
            net.calravio.client.ClientEvents.buildTotal = total;
            net.calravio.client.ClientEvents.isClearingAction = isClearing;
            // This also holds when total is 0, so an empty task gets the shorter 2-second
            // deadline.
            if (placed >= total) {
                net.calravio.client.ClientEvents.buildProgressTimer = System.currentTimeMillis() + 2000;
            } else {
                net.calravio.client.ClientEvents.buildProgressTimer = System.currentTimeMillis() + 5000; // 5s timeout
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
