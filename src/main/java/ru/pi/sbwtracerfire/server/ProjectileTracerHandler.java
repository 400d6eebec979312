/*
 * Sends a predicted tracer for each projectile that joins a level where m_5776_() is false. Each
 * such join starts a helper thread that waits 50 ms and then hands work to the level's m_7654_()
 * executor. If the projectile still passes m_6084_() and is in a ServerLevel, that work builds a
 * packet from the muzzle point to a projected end point and sends it to the projectile's
 * dimension.
 */
package ru.pi.sbwtracerfire.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ru.pi.sbwtracerfire.network.NetworkHandler;
import ru.pi.sbwtracerfire.network.packet.SendTracerFirePacket;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProjectileTracerHandler {

    /**
     * Sent as the packet duration. The client uses min(1500, distance / 50 * 1000) ms, so only
     * paths longer than 75 units keep the full 1500 ms.
     */
    private static final long FIXED_ANIMATION_DURATION = 1500L;

    @SubscribeEvent
    public static void onProjectileFired(EntityJoinLevelEvent event) {
        // Returns before any thread is started.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof Projectile projectile) {

            // The packet is built on the server thread about 50 ms after the join event. If
            // interrupted, it restores the flag and sends nothing.
            new Thread(() -> {
                try {
                    // Each projectile costs one short-lived thread, which spends these 50 ms
                    // before any projectile state is read.
                    Thread.sleep(50);

                    event.getLevel().m_7654_().execute(() -> {
                        // A projectile that fails m_6084_() after the wait gets no tracer.
                        if (projectile.m_6084_()) {
                            if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
                                Vec3 startPos = getMuzzlePosition(projectile);
                                Vec3 currentPos = projectile.m_20182_();
                                Vec3 motion = projectile.m_20184_();

                                // The end point is computed only from currentPos and motion,
                                // through m_82490_(100.0) and m_82549_, with no hit test along the
                                // path.
                                Vec3 predictedEnd = currentPos.m_82549_(motion.m_82490_(100.0));

                                // Setting the top byte aside, the renderer reads r = 1.0, g ≈
                                // 0.647 and b = 0 from this value.
                                int tracerColor = 0xFFFFA500;

                                // The distributor targets the dimension key supplied by
                                // serverLevel::m_46472_, and thickness 0.04 travels in the packet.
                                NetworkHandler.CHANNEL.send(
                                        PacketDistributor.DIMENSION.with(serverLevel::m_46472_),
                                        new SendTracerFirePacket(
                                                startPos,
                                                predictedEnd,
                                                tracerColor,
                                                FIXED_ANIMATION_DURATION,
                                                0.04f
                                        )
                                );
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }).start();
        }
    }

    private static Vec3 getMuzzlePosition(Projectile projectile) {
        // With a non-null m_19749_(), the tracer starts at that entity's m_146892_(). Otherwise it
        // starts 3.0 back from the projectile's position along m_82541_() of its motion.
        if (projectile.m_19749_() != null) {
            return projectile.m_19749_().m_146892_();
        }

        Vec3 motion = projectile.m_20184_().m_82541_();
        return projectile.m_20182_().m_82546_(motion.m_82490_(3.0));
    }
}
