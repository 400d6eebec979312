package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.util.thread.BlockableEventLoop;

/** Stand-in for Minecraft's client: its level and player, null until the host loads them. */
public class Minecraft extends BlockableEventLoop {
    /**
     * The instance exists from class load and takes no settings, unlike Minecraft, whose
     * getInstance returns the client the game constructs at startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() { return INSTANCE; }
    public RenderBuffers m_91269_() { return renderBuffers; }
}
