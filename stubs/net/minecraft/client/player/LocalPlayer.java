package net.minecraft.client.player;

/** Stand-in for Minecraft's LocalPlayer: the client's own player, whom the mod only looks for. */
public class LocalPlayer {}
