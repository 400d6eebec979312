/*
 * Keeps a static list of animated tracers and draws each one per frame as a two-vertex segment.
 * addTracer appends a Tracer that records its spawn time. At the after-translucent-blocks stage,
 * onRenderLevel prunes expired entries, offsets the pose by the camera position and emits one
 * trail-to-head segment per tracer. Each Tracer derives its progress, alpha and both segment ends
 * from wall-clock time elapsed since spawn, so the animation does not depend on frame rate.
 */
package ru.pi.sbwtracerfire.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TracerRenderer {

    /**
     * Shared by addTracer and onRenderLevel; entries leave only through the removeIf on expiry.
     */
    private static final List<Tracer> activeTracers = new ArrayList<>();
    private static final Random RANDOM = new Random();
    /**
     * Distance units per second that the head travels: a 20-unit tracer takes 20 / 50 * 1000 = 400
     * ms.
     */
    private static final float FIXED_ANIMATION_SPEED = 50.0f;

    public static class Tracer {
        private final Vec3 start;
        private final Vec3 end;
        private final int color;
        private final long spawnTime;
        private final float thickness;
        private final float flickerIntensity;
        private final float totalDistance;
        private final float animationDuration;

        public Tracer(Vec3 start, Vec3 end, int color, long duration, float thickness) {
            this.start = start;
            this.end = end;
            this.color = color;
            this.spawnTime = System.currentTimeMillis();
            this.thickness = thickness;
            // Per-tracer flicker amplitude in [0.1, 0.3), fixed at construction.
            this.flickerIntensity = 0.1f + RANDOM.nextFloat() * 0.2f;

            this.totalDistance = (float) start.m_82554_(end);
            // The requested duration only caps the animation: a 20-unit path gives min(1500, 400)
            // = 400 ms, and a 100-unit path gives min(1500, 2000) = 1500 ms. A zero-length path
            // gives 0 ms, so that tracer counts as expired as soon as any time passes.
            this.animationDuration = Math.min(duration, (totalDistance / FIXED_ANIMATION_SPEED) * 1000);
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - spawnTime > animationDuration;
        }

        public float getProgress() {
            // Clamped at 1, so once animationDuration has passed the value stays at the end point.
            return Math.min(1.0f, (System.currentTimeMillis() - spawnTime) / animationDuration);
        }

        public float getAlpha() {
            float progress = getProgress();

            // Fades in over the first 20% of progress: a progress of 0.1 gives 0.5.
            float appear = Math.min(1.0f, progress * 5.0f);

            // Fades out over the last 30%: a progress of 0.85 gives 1 - 0.15 * 3.33 ≈ 0.50, and a
            // progress of 1.0 gives nearly 0.
            float disappear = 1.0f - Math.max(0.0f, (progress - 0.7f) * 3.33f);
            float baseAlpha = Math.min(appear, disappear);

            // Adds a sine ripple with amplitude flickerIntensity. The result is clamped only from
            // below at 0, so it can rise above 1.
            float flicker = (float) Math.sin(progress * 80.0f) * flickerIntensity;
            return Math.max(0.0f, baseAlpha + flicker);
        }

        public Vec3 getCurrentStart() {
            float progress = getProgress();
            // 0.3 / totalDistance is the progress fraction that matches 0.3 distance units, for
            // example 0.015 on a 20-unit path. The trail start lags the head by that fraction and
            // is held at 0 early on.
            float trailLength = 0.3f / totalDistance;
            float trailStart = Math.max(0.0f, progress - trailLength);
            return start.m_165921_(end, trailStart);
        }

        public Vec3 getCurrentEnd() {
            float progress = getProgress();
            // The head is start.m_165921_ called with end and the raw progress, which is the same
            // call that getCurrentStart makes with the lagged value.
            return start.m_165921_(end, progress);
        }
    }

    public static void addTracer(Vec3 start, Vec3 end, int color, long duration, float thickness) {
        activeTracers.add(new Tracer(start, end, color, duration, thickness));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only this stage does any work, so tracers are pruned and emitted once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        // While mc.f_91073_ or mc.f_91074_ is null, everything is skipped, including pruning.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Pruning happens before the empty check, so the buffer is not touched once the last
        // tracer has expired.
        activeTracers.removeIf(Tracer::isExpired);
        if (activeTracers.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        // Paired with m_85849_ after the loop, and wraps the camera offset applied below.
        poseStack.m_85836_();

        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        // Tracer points arrive in absolute coordinates, so the pose is given the negated camera
        // position before any vertices are written.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.f_110371_);

        for (Tracer tracer : activeTracers) {
            renderAnimatedTracer(poseStack, vertexConsumer, tracer);
        }

        poseStack.m_85849_();
        // Uses the same RenderType as the consumer obtained above, and runs only after every
        // tracer has written its vertices.
        bufferSource.m_109912_(RenderType.f_110371_);
    }

    /**
     * Writes exactly two vertices per drawn tracer, the trail end first and the head second, both
     * using the pose's current matrix.
     */
    private static void renderAnimatedTracer(PoseStack poseStack, VertexConsumer consumer, Tracer tracer) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float alpha = tracer.getAlpha();

        // Near-invisible tracers add no vertices. This includes progress 0, where both the fade-in
        // and the sine term are 0.
        if (alpha <= 0.01f) return;

        Vec3 trailStart = tracer.getCurrentStart();
        Vec3 headPosition = tracer.getCurrentEnd();

        // Also skips segments shorter than 0.01, as happens at progress 0 when the trail start and
        // the head coincide.
        if (trailStart.m_82554_(headPosition) < 0.01) return;

        // Bits 16–23, 8–15 and 0–7 are read; the top byte is ignored. For example, 0xFFFFA500
        // gives r = 1.0, g ≈ 0.647 and b = 0.
        float r = ((tracer.color >> 16) & 0xFF) / 255.0f;
        float g = ((tracer.color >> 8) & 0xFF) / 255.0f;
        float b = (tracer.color & 0xFF) / 255.0f;

        float headBrightness = 3.0f;
        float trailBrightness = 1.2f;

        // The head is brightened threefold and clamped, so g ≈ 0.647 becomes 1.0, while the
        // trail's 1.2 factor makes it ≈ 0.776.
        float headR = Math.min(1.0f, r * headBrightness);
        float headG = Math.min(1.0f, g * headBrightness);
        float headB = Math.min(1.0f, b * headBrightness);

        float trailR = Math.min(1.0f, r * trailBrightness);
        float trailG = Math.min(1.0f, g * trailBrightness);
        float trailB = Math.min(1.0f, b * trailBrightness);

        // Both vertices share the same alpha and the fixed 1, 0, 0 passed to m_5601_.
        consumer.m_252986_(matrix, (float) trailStart.f_82479_, (float) trailStart.f_82480_, (float) trailStart.f_82481_)
                .m_85950_(trailR, trailG, trailB, alpha)
                .m_5601_(1.0f, 0.0f, 0.0f)
                .m_5752_();

        consumer.m_252986_(matrix, (float) headPosition.f_82479_, (float) headPosition.f_82480_, (float) headPosition.f_82481_)
                .m_85950_(headR, headG, headB, alpha)
                .m_5601_(1.0f, 0.0f, 0.0f)
                .m_5752_();
    }
}
