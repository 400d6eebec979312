/*
 * Checks the mod end to end through ExampleHost: tracer packets for spawned and hitting
 * projectiles, the packet's bytes and handling, and what frames draw. JUnit makes a new instance,
 * host and server level for each test, but the client singleton and the channel's delivered list
 * are shared, so each test first rejoins the client at eye (5, 65.62, 5) and empties delivered.
 * Server-side checks poll delivered while running server tasks; client-side checks send on the
 * channel and call host.frame, which runs queued client tasks and draws.
 */
package ru.pi.sbwtracerfire;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.mojang.blaze3d.vertex.PoseStack;

import host.ExampleHost;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.pi.sbwtracerfire.network.NetworkHandler;
import ru.pi.sbwtracerfire.network.packet.SendTracerFirePacket;

class TracerFireTest {
    private final ExampleHost host = new ExampleHost();
    private final ServerLevel overworld = new ServerLevel(host.server, ExampleHost.OVERWORLD);
    private final Vec3 eye = new Vec3(5, 65.62, 5);
    private final List<Object> delivered = NetworkHandler.CHANNEL.delivered;

    @BeforeEach
    void joinClient() {
        host.joinClient(ExampleHost.OVERWORLD, eye);
        delivered.clear();
    }

    private static String describe(SendTracerFirePacket packet) {
        return packet.getStartPos() + " " + packet.getEndPos() + " " + Integer.toHexString(packet.getColor())
                + " " + packet.getDuration() + " " + packet.getThickness();
    }

    private String awaitPacket() throws InterruptedException {
        // Up to 300 passes of 10 ms (about 3 s), running server tasks each pass, until a packet
        // arrives; if none does, remove(0) throws and the test fails.
        for (int i = 0; i < 300 && delivered.isEmpty(); i++, host.server.runAllTasks()) Thread.sleep(10);
        return describe((SendTracerFirePacket) delivered.remove(0));
    }

    private void send() {
        NetworkHandler.CHANNEL.send(PacketDistributor.DIMENSION.with(() -> ExampleHost.OVERWORLD),
                new SendTracerFirePacket(eye, new Vec3(5, 65.62, 105), 0xFFFFA500, 1500L, 0.04f));
    }

    /** Sends a 100-unit tracer from the camera; returns the times around the frame that receives it. */
    private long[] sendAndReceive() {
        send();
        long before = System.currentTimeMillis();
        host.frame();
        return new long[] {before, System.currentTimeMillis()};
    }

    @Test
    void setupRegistersThePacketOnTheChannel() throws InterruptedException {
        send();
        assertEquals("(5.0, 65.62, 5.0) (5.0, 65.62, 105.0) ffffa500 1500 0.04", awaitPacket());
    }

    @Test
    void firedProjectileSendsOrangeTracerFromOwnersEyeAhead() throws InterruptedException {
        host.fire(overworld, eye, new Vec3(0, 0, 3));
        Thread.sleep(100);
        // Nothing arrives in 100 ms while no server task runs; the packet comes once awaitPacket
        // runs them, ending 100 motions ahead of the eye: z 5 + 100 · 3 = 305.
        assertTrue(delivered.isEmpty());
        assertEquals("(5.0, 65.62, 5.0) (5.0, 65.62, 305.0) ffffa500 1500 0.04", awaitPacket());
    }

    @Test
    void spawnWithoutOwnerStartsBehindAndClientJoinOtherEntityOrDeadProjectileSendNothing() throws InterruptedException {
        Projectile ownerless = new Projectile(overworld, new Vec3(0, 70, 10), new Vec3(0, 0, 2), null);
        host.forgeBus.post(new EntityJoinLevelEvent(ownerless, overworld));
        // Without an owner the start is 1.5 motions behind the position (10 − 1.5 · 2 = 7) and the
        // end 100 motions ahead (10 + 100 · 2 = 210).
        assertEquals("(0.0, 70.0, 7.0) (0.0, 70.0, 210.0) ffffa500 1500 0.04", awaitPacket());

        // None of these sends: the same projectile joining a client level, a plain entity, and a
        // projectile marked dead only after its join event was posted.
        host.forgeBus.post(new EntityJoinLevelEvent(ownerless, host.client.f_91073_));
        host.forgeBus.post(new EntityJoinLevelEvent(new Entity(overworld, eye, new Vec3(0, 0, 3), 0), overworld));
        host.fire(overworld, eye, new Vec3(0, 0, 3)).alive = false;
        Thread.sleep(300);
        host.server.runAllTasks();
        assertTrue(delivered.isEmpty());
    }

    @Test
    void entityHitSendsYellowTracerToHitPoint() throws InterruptedException {
        Entity shooter = new Entity(overworld, new Vec3(5, 64, 5), new Vec3(0, 0, 0), 1.62);
        Projectile projectile = new Projectile(overworld, new Vec3(5, 65, 20), new Vec3(0, 0, 3), shooter);
        host.forgeBus.post(new ProjectileHitEvent.HitEntity(projectile, new Vec3(5, 65, 30)));
        // Starts at the owner's eye, (5, 64, 5) raised by 1.62, and ends at the hit point with
        // thickness 0.06.
        assertEquals("(5.0, 65.62, 5.0) (5.0, 65.0, 30.0) ffffff00 1500 0.06", awaitPacket());
    }

    @Test
    void blockHitWithoutOwnerStartsBehindAndNoHitTracerFromAClientLevelOrToAnotherDimension() throws InterruptedException {
        Projectile ownerless = new Projectile(overworld, new Vec3(0, 70, 10), new Vec3(0, 0, 2), null);
        host.forgeBus.post(new ProjectileHitEvent.HitBlock(ownerless, new Vec3(0, 70, 12)));
        // A block hit without an owner starts one motion back (10 − 2 = 8) and ends at the hit
        // point.
        assertEquals("(0.0, 70.0, 8.0) (0.0, 70.0, 12.0) ffff4500 1500 0.05", awaitPacket());

        // A hit on a client-level projectile sends nothing, nor does an overworld hit once the
        // client has moved to the nether.
        host.forgeBus.post(new ProjectileHitEvent.HitEntity(new Projectile(host.client.f_91073_, eye, eye, null), eye));
        host.joinClient(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")), eye);
        host.forgeBus.post(new ProjectileHitEvent.HitBlock(ownerless, eye));
        assertTrue(delivered.isEmpty());
    }

    @Test
    void packetIsSixtyFourBytesDecodesTheSameAndIsHandledAtOnce() {
        SendTracerFirePacket packet = new SendTracerFirePacket(eye, new Vec3(4, 5, 6), 0xFFFF4500, 1500L, 0.05f);
        ByteBuf bytes = Unpooled.buffer();
        packet.encode(new FriendlyByteBuf(bytes));
        // 64 = six doubles (48), an int (4), a long (8) and a float (4).
        assertEquals(64, bytes.readableBytes());
        assertEquals(describe(packet), describe(SendTracerFirePacket.decode(new FriendlyByteBuf(bytes))));

        NetworkEvent.Context context = new NetworkEvent.Context();
        packet.handle(() -> context);
        assertTrue(context.getPacketHandled());
    }

    @Test
    void receivedTracerIsAddedOnlyWhileALevelIsLoaded() throws InterruptedException {
        // Draws until nothing has been drawn for half a second, so no earlier tracer is still
        // showing.
        host.runFrames();
        send();
        // This tracer is received with no level loaded; the later frame returns 2 vertices, one
        // line, so it was dropped rather than kept, which would give 4.
        host.client.f_91073_ = null;
        host.client.runAllTasks();
        host.joinClient(ExampleHost.OVERWORLD, eye);
        sendAndReceive();
        Thread.sleep(500);
        assertEquals(2, host.frame().size());
    }

    @Test
    void liveTracerDrawsOneCameraRelativeLineAfterTranslucentBlocksWhoseHeadRunsOverTheDurationThenNothing() throws InterruptedException {
        host.runFrames();
        long[] received = sendAndReceive();
        Thread.sleep(600);
        long before = System.currentTimeMillis();
        List<float[]> drawn = host.frame();
        long after = System.currentTimeMillis();

        assertEquals(2, drawn.size());
        // Vertex 1 is the head and vertex 0 the trail end; the camera sits at the tracer's start,
        // so x and y are 0 and only z grows.
        float[] head = drawn.get(1);
        // 0.07: the trail is timed up to 1 ms before the head.
        assertArrayEquals(new float[] {0, 0, head[2] - 0.3f, 1, 0.7765f, 0, head[6]}, Arrays.copyOf(drawn.get(0), 7), 0.07f);
        assertArrayEquals(new float[] {0, 0, head[2], 1, 1, 0}, Arrays.copyOf(head, 6), 1e-3f);
        // 100 units at 50 per second would take 2000 ms; the packet's 1500 ms is shorter.
        assertTrue(head[2] >= 100f * (before - received[1]) / 1500 - 1e-3f
                && head[2] <= 100f * (after - received[0]) / 1500 + 1e-3f, "head at " + head[2]);

        // Each stage is posted alone: only AFTER_TRANSLUCENT_BLOCKS draws, and it draws the same
        // one line.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            drawn.clear();
            host.forgeBus.post(new RenderLevelStageEvent(stage, new PoseStack()));
            assertEquals(stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS ? 2 : 0, drawn.size(), stage.name());
        }

        // 1000 ms more puts the tracer past 1600 ms, beyond its 1500 ms duration, so nothing is
        // drawn.
        Thread.sleep(1000);
        assertTrue(host.frame().isEmpty());
    }
}
