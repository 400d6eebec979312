/*
 * Encodes each sent message, decodes it again in this process and calls its handler on the
 * caller's thread, where Forge would send it over the network.
 */
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's SimpleChannel: a message goes as bytes, its id and then what its encoder
 * writes, from the server to the client of this process, which decodes it and calls its handler.
 */
public class SimpleChannel {
    private record Message(int index, Class<?> type, BiConsumer<Object, FriendlyByteBuf> encoder,
                           Function<FriendlyByteBuf, ?> decoder, BiConsumer<Object, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Integer, Message> messages = new ConcurrentHashMap<>();
    private final boolean accepted;
    /** Every message the client decoded, as a packet capture shows them. */
    public final List<Object> delivered = new CopyOnWriteArrayList<>();

    public SimpleChannel(boolean accepted) {
        this.accepted = accepted;
    }

    @SuppressWarnings("unchecked")
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(index, new Message(index, messageType, (BiConsumer<Object, FriendlyByteBuf>) encoder, decoder,
                (BiConsumer<Object, Supplier<NetworkEvent.Context>>) messageConsumer));
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message out = messages.values().stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message));
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Forge would send to every server player in the dimension; this stub instead drops the
        // message unless this client's loaded level is in it.
        if (!accepted || level == null || !level.m_46472_().equals(target.dimension().get())) return;

        ByteBuf bytes = Unpooled.buffer().writeByte(out.index());
        out.encoder().accept(message, new FriendlyByteBuf(bytes));
        Message in = messages.get((int) bytes.readUnsignedByte());
        Object received = in.decoder().apply(new FriendlyByteBuf(bytes));
        delivered.add(received);
        NetworkEvent.Context context = new NetworkEvent.Context();
        in.handler().accept(received, () -> context);
    }
}
