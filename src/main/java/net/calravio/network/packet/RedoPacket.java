/*
 * Carries no data: on the server it queues a redo of the sender's last build, skipping it when the
 * message has no sending player.
 */
package net.calravio.network.packet;

import java.util.function.Supplier;

import net.calravio.util.UndoManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RedoPacket {
    public RedoPacket() {
    }

    public RedoPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the redo to the main server thread instead of the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) UndoManager.redoLastBuild(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
