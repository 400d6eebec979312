package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

/** Stand-in for Forge's NetworkEvent, for its Context: enqueueWork queues work for the client's main thread. */
public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().execute(work);
        }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
        public boolean getPacketHandled() { return packetHandled; }
    }
}
