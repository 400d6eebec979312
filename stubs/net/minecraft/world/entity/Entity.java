package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: a thing in a level, with position, motion per tick and eye height. */
public class Entity {
    public final Level level;
    public final Vec3 position;
    public final Vec3 motion;
    public final double eyeHeight;
    public boolean alive = true;

    public Entity(Level level, Vec3 position, Vec3 motion, double eyeHeight) {
        this.level = level;
        this.position = position;
        this.motion = motion;
        this.eyeHeight = eyeHeight;
    }

    public boolean m_6084_() { return alive; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public Vec3 m_20184_() { return motion; }
    public Vec3 m_146892_() { return position.m_82549_(new Vec3(0, eyeHeight, 0)); }
}
