// Stand-in for Forge 47 (not the real class): a channel that encodes each message into a buffer and decodes it before its handler runs.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index must not exceed the count already registered, or the list insert throws, where
        // Forge takes any discriminator.
        messages.add(index, new Message<>(type, encoder, decoder, handler));
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, mc.server.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    /**
     * The target is ignored and the handler runs in this process with a null sender, not on the
     * player's client.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) { deliver(message, null); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int index = 0;
        while (index < messages.size() && messages.get(index).type() != message.getClass()) index++;
        if (index == messages.size()) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        buf.writeInt(index);
        ((Message<M>) messages.get(index)).encoder().accept(message, buf);
        Message<Object> codec = (Message<Object>) messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }
}
