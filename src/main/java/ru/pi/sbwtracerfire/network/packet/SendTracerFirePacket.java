/*
 * Carries one tracer from server to client: two endpoints, a packed color, a duration in
 * milliseconds and a thickness. encode and decode must write and read the fields in the same
 * order, which is six doubles, an int, a long and a float, 64 bytes in all. handle defers to
 * ClientPacketHandler on the receiver's work queue, and ClientPacketHandler in turn feeds
 * TracerRenderer.
 */
package ru.pi.sbwtracerfire.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import ru.pi.sbwtracerfire.client.ClientPacketHandler;

public class SendTracerFirePacket {
    private final Vec3 startPos;
    private final Vec3 endPos;
    private final int color;
    private final long duration;
    private final float thickness;

    public SendTracerFirePacket(Vec3 startPos, Vec3 endPos, int color,
                                long duration, float thickness) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.color = color;

        this.duration = duration;
        this.thickness = thickness;
    }

    /**
     * Defaults to 2000 ms and a thickness of 0.05. The renderer still caps the duration by path
     * length.
     */
    public SendTracerFirePacket(Vec3 startPos, Vec3 endPos, int color) {
        this(startPos, endPos, color, 2000L, 0.05f);
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeDouble(startPos.f_82479_);
        buffer.writeDouble(startPos.f_82480_);
        buffer.writeDouble(startPos.f_82481_);
        buffer.writeDouble(endPos.f_82479_);
        buffer.writeDouble(endPos.f_82480_);
        buffer.writeDouble(endPos.f_82481_);
        // The color is written whole, including the top byte that the renderer ignores.
        buffer.writeInt(color);

        buffer.writeLong(duration);
        buffer.writeFloat(thickness);
    }

    /**
     * Reads in exactly the order encode writes; reordering either side misaligns every field that
     * follows.
     */
    public static SendTracerFirePacket decode(FriendlyByteBuf buffer) {
        Vec3 startPos = new Vec3(
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble()
        );

        Vec3 endPos = new Vec3(
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble()
        );

        int color = buffer.readInt();

        long duration = buffer.readLong();
        float thickness = buffer.readFloat();

        return new SendTracerFirePacket(startPos, endPos, color, duration, thickness);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        // enqueueWork moves the renderer update onto the game thread. setPacketHandled is set at
        // once, not after the queued work runs.
        context.get().enqueueWork(() -> {
            ClientPacketHandler.handleTracerFire(this);
        });
        context.get().setPacketHandled(true);
    }

    public Vec3 getStartPos() { return startPos; }
    public Vec3 getEndPos() { return endPos; }
    public int getColor() { return color; }

    public long getDuration() { return duration; }
    public float getThickness() { return thickness; }
}
