package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderType: how buffered vertices are drawn. */
public class RenderType {
    /** Each two vertices (position, colour, normal) make one line. */
    public static final RenderType f_110371_ = new RenderType();
}
