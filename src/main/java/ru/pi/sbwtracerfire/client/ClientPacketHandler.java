/*
 * Client-side bridge from the tracer packet to the renderer: it copies the packet's five values
 * into TracerRenderer.addTracer.
 */
package ru.pi.sbwtracerfire.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ru.pi.sbwtracerfire.network.packet.SendTracerFirePacket;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {

    public static void handleTracerFire(SendTracerFirePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // The packet is dropped when mc.f_91073_ is null, so no tracer is queued in that state.
        if (mc.f_91073_ != null) {
            TracerRenderer.addTracer(
                    packet.getStartPos(),
                    packet.getEndPos(),
                    packet.getColor(),
                    packet.getDuration(),
                    packet.getThickness()
            );
        }
    }
}
