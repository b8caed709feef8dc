// Stand-in for Minecraft 1.20.1 (not the real class): the vertex sink, with its helpers as defaults.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_5601_(float x, float y, float z);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    void m_5752_();

    void m_7404_(int r, int g, int b, int a);

    void m_141991_();

    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(x, y, z, new Vector3f());
        return m_5483_(v.x, v.y, v.z);
    }

    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        // Rounds each channel, where Minecraft truncates: 0.999 gives 255 here but 254 there.
        return m_6122_(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255));
    }

    default VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) {
        Vector3f n = m.transform(x, y, z, new Vector3f());
        return m_5601_(n.x, n.y, n.z);
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, int light, int overlay) {
        float[] p = quad.positions();
        Direction d = quad.m_111306_();
        // Each vertex gets texture coordinates 0,0; Minecraft reads them from the quad.
        for (int i = 0; i < 12; i += 3)
            m_252986_(pose.m_252922_(), p[i], p[i + 1], p[i + 2]).m_85950_(r, g, b, 1f).m_7421_(0, 0)
                    .m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF).m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF)
                    .m_252939_(pose.m_252943_(), d.x, d.y, d.z).m_5752_();
    }
}
