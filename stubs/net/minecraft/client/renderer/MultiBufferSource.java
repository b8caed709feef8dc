// Stand-in for Minecraft 1.20.1 (not the real class): buffers that record the vertices and texts drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    public static class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> recorders = new HashMap<>();
        public final List<String> texts = new ArrayList<>();
        public int batches;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return recorders.computeIfAbsent(type, t -> new Recorder());
        }

        /**
         * Only counts calls; Minecraft's version draws what was buffered, while the vertices
         * recorded here stay until reset.
         */
        public void m_109911_() {
            batches++;
        }

        public void reset() {
            recorders.values().forEach(r -> r.vertices.clear());
            texts.clear();
            batches = 0;
        }

        public List<float[]> vertices(RenderType type) {
            return ((Recorder) m_6299_(type)).vertices;
        }

        public static class Recorder implements VertexConsumer {
            public final List<float[]> vertices = new ArrayList<>();
            private float[] cur = new float[7];

            @Override
            public VertexConsumer m_5483_(double x, double y, double z) {
                cur[0] = (float) x; cur[1] = (float) y; cur[2] = (float) z;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int r, int g, int b, int a) {
                cur[3] = r; cur[4] = g; cur[5] = b; cur[6] = a;
                return this;
            }

            /**
             * Normal, texture and light values are dropped, so only position and color get
             * recorded.
             */
            @Override
            public VertexConsumer m_5601_(float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer m_7122_(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer m_7120_(int u, int v) {
                return this;
            }

            @Override
            public void m_5752_() {
                vertices.add(cur);
                cur = new float[7];
            }

            @Override
            public void m_7404_(int r, int g, int b, int a) {
            }

            @Override
            public void m_141991_() {
            }
        }
    }
}
