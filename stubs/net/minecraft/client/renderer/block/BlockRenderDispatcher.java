// Stand-in for Minecraft 1.20.1 (not the real class): every block is a unit cube.
package net.minecraft.client.renderer.block;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final List<List<BakedQuad>> FACES = Arrays.stream(Direction.values()).map(d -> List.of(face(d))).toList();
    private static final BakedModel CUBE = (state, side, rand, data, type) -> side == null ? List.of() : FACES.get(side.ordinal());

    public BakedModel m_110910_(BlockState state) {
        return CUBE;
    }

    // The face of the cube 0..1 on side d, wound counter-clockwise seen from outside.
    private static BakedQuad face(Direction d) {
        int a = d.x != 0 ? 0 : d.y != 0 ? 1 : 2;
        boolean pos = d.x + d.y + d.z > 0;
        int[][] uv = pos ? new int[][] {{0, 0}, {1, 0}, {1, 1}, {0, 1}} : new int[][] {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        float[] p = new float[12];
        for (int i = 0; i < 4; i++) {
            p[i * 3 + a] = pos ? 1 : 0;
            p[i * 3 + (a + 1) % 3] = uv[i][0];
            p[i * 3 + (a + 2) % 3] = uv[i][1];
        }
        return new BakedQuad(d, p);
    }
}
