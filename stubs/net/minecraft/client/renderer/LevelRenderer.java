// Stand-in for Minecraft 1.20.1 (not the real class): only the line-box helper.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void m_109646_(PoseStack ps, VertexConsumer vc, AABB box, float r, float g, float b, float a) {
        PoseStack.Pose p = ps.m_85850_();
        float[][] v = {{(float) box.f_82288_, (float) box.f_82291_}, {(float) box.f_82289_, (float) box.f_82292_}, {(float) box.f_82290_, (float) box.f_82293_}};
        // Each axis has 4 edges along it, each written as its two end vertices.
        for (int axis = 0; axis < 3; axis++) for (int e = 0; e < 4; e++) for (int end = 0; end < 2; end++) {
            int[] c = new int[3];
            c[axis] = end; c[(axis + 1) % 3] = e & 1; c[(axis + 2) % 3] = e >> 1;
            vc.m_252986_(p.m_252922_(), v[0][c[0]], v[1][c[1]], v[2][c[2]]).m_85950_(r, g, b, a)
                    .m_252939_(p.m_252943_(), axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0).m_5752_();
        }
    }
}
