package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's MultiBufferSource: a vertex buffer for each render type. */
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * Buffers each vertex as x, y, z (transformed), r, g, b, a and the normal's x, y, z; when its
     * type's batch ends they stand in drawn, where the host reads them in place of the GPU.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<float[]>> batches = new HashMap<>();
        public final List<float[]> drawn = new ArrayList<>();

        public VertexConsumer m_6299_(RenderType type) {
            List<float[]> batch = batches.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                private final float[] vertex = new float[10];

                public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
                    Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
                    return put(0, at.x, at.y, at.z);
                }

                public VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return put(3, red, green, blue, alpha); }
                public VertexConsumer m_5601_(float x, float y, float z) { return put(7, x, y, z); }
                public void m_5752_() { batch.add(vertex.clone()); }

                private VertexConsumer put(int at, float... values) {
                    System.arraycopy(values, 0, vertex, at, values.length);
                    return this;
                }
            };
        }

        public void m_109912_(RenderType type) {
            List<float[]> batch = batches.remove(type);
            if (batch != null) drawn.addAll(batch);
        }
    }
}
