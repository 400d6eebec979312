package net.minecraft.server;

import net.minecraft.util.thread.BlockableEventLoop;

/** Stand-in for Minecraft's server: the tasks queued for its main thread. */
public class MinecraftServer extends BlockableEventLoop {
}
