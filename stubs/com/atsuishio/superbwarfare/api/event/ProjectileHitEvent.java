package com.atsuishio.superbwarfare.api.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for the weapons mod's ProjectileHitEvent: a projectile hit an entity or a block at a point. */
public abstract class ProjectileHitEvent extends Event {
    private final Projectile projectile;
    private final Vec3 hitVec;

    protected ProjectileHitEvent(Projectile projectile, Vec3 hitVec) {
        this.projectile = projectile;
        this.hitVec = hitVec;
    }

    public Projectile getProjectile() { return projectile; }
    public Entity getOwner() { return projectile.m_19749_(); }
    public Vec3 getHitVec() { return hitVec; }

    public static class HitEntity extends ProjectileHitEvent {
        public HitEntity(Projectile projectile, Vec3 hitVec) { super(projectile, hitVec); }
    }

    public static class HitBlock extends ProjectileHitEvent {
        public HitBlock(Projectile projectile, Vec3 hitVec) { super(projectile, hitVec); }
    }
}
