/*
 * Sends a tracer to the projectile's dimension whenever a ProjectileHitEvent reports a hit,
 * covering the whole path from a muzzle point to the hit position. Entity hits use the color from
 * getTracerColor and thickness 0.06, and block hits use 0xFFFF4500 and 0.05. Any other event
 * subtype sends nothing. Both branches need the projectile to be in a ServerLevel, and both pass
 * the same 1500 ms, which the client further limits by path length.
 */
package ru.pi.sbwtracerfire.server;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ru.pi.sbwtracerfire.network.NetworkHandler;
import ru.pi.sbwtracerfire.network.packet.SendTracerFirePacket;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TracerFire_server {

    private static final long FIXED_ANIMATION_DURATION = 1500L;

    @SubscribeEvent
    public static void onProjectileHit(ProjectileHitEvent event) {
        if (event instanceof ProjectileHitEvent.HitEntity hitEntity) {

            Entity owner = event.getOwner();
            Projectile projectile = event.getProjectile();

            Vec3 startPos = getMuzzlePosition(projectile, owner);
            // Unlike ProjectileTracerHandler's projection, the end is the reported hit vector, so
            // the tracer stops where the projectile struck.
            Vec3 endPos = event.getHitVec();

            // getTracerColor gives 0xFFFFFF00, which the renderer reads as r = g = 1.0 and b = 0.
            int color = getTracerColor(hitEntity);
            if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.DIMENSION.with(serverLevel::m_46472_),
                        new SendTracerFirePacket(
                                startPos,
                                endPos,
                                color,
                                FIXED_ANIMATION_DURATION,
                                0.06f
                        )
                );
            }
        }
        else if (event instanceof ProjectileHitEvent.HitBlock) {

            Entity owner = event.getOwner();
            Projectile projectile = event.getProjectile();

            Vec3 startPos = getMuzzlePosition(projectile, owner);
            Vec3 endPos = event.getHitVec();

            // The block-hit color 0xFFFF4500 reads as r = 1.0, g = 69 / 255 ≈ 0.27 and b = 0, and
            // the head's threefold boost lifts g to ≈ 0.81.
            if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.DIMENSION.with(serverLevel::m_46472_),
                        new SendTracerFirePacket(
                                startPos,
                                endPos,
                                0xFFFF4500,
                                FIXED_ANIMATION_DURATION,
                                0.05f
                        )
                );
            }
        }
    }

    /**
     * With an owner, the tracer starts at owner.m_146892_(). Without one, it starts 2.0 back along
     * m_82541_() of the motion, a shorter step than ProjectileTracerHandler's 3.0.
     */
    private static Vec3 getMuzzlePosition(Projectile projectile, Entity owner) {
        if (owner != null) {
            return owner.m_146892_();
        } else {
            Vec3 motion = projectile.m_20184_().m_82541_();
            return projectile.m_20182_().m_82546_(motion.m_82490_(2.0));
        }
    }

    /**
     * Returns the same color for every entity hit.
     */
    private static int getTracerColor(ProjectileHitEvent.HitEntity hitEntity) {
        return 0xFFFFFF00;
    }
}
