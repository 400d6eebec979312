package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Projectile: an entity that something fired. */
public class Projectile extends Entity {
    private final Entity owner;

    /**
     * Built directly here; Minecraft's Projectile class is abstract.
     */
    public Projectile(Level level, Vec3 position, Vec3 motion, Entity owner) {
        super(level, position, motion, 0);
        this.owner = owner;
    }

    public Entity m_19749_() { return owner; }
}
