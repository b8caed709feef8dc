/*
 * Holds the one mod channel. register gives each message class an id plus its encoder, decoder and
 * handler. The two send helpers route a message either to the server or to a single player.
 */
package net.calravio.network;

import net.calravio.network.packet.BuildAreaPacket;
import net.calravio.network.packet.CopyPastePacket;
import net.calravio.network.packet.ProgressPacket;
import net.calravio.network.packet.RedoPacket;
import net.calravio.network.packet.UndoPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class HoloNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * A peer connects only if its version string equals this one in both directions, so changing
     * it cuts off peers still on the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.m_135820_("aurabuild:main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Ids follow call order from 0 to 4, and the id on the wire picks the decoder, so both
        // sides must register in this same order.
        int id = 0;
        CHANNEL.registerMessage(id++, BuildAreaPacket.class, BuildAreaPacket::toBytes, BuildAreaPacket::new, BuildAreaPacket::handle);
        CHANNEL.registerMessage(id++, CopyPastePacket.class, CopyPastePacket::toBytes, CopyPastePacket::new, CopyPastePacket::handle);
        CHANNEL.registerMessage(id++, UndoPacket.class, UndoPacket::toBytes, UndoPacket::new, UndoPacket::handle);
        CHANNEL.registerMessage(id++, RedoPacket.class, RedoPacket::toBytes, RedoPacket::new, RedoPacket::handle);
        CHANNEL.registerMessage(id++, ProgressPacket.class, ProgressPacket::toBytes, ProgressPacket::new, ProgressPacket::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        CHANNEL.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
