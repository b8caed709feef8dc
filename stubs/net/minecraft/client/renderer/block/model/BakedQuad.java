// Stand-in for Minecraft 1.20.1 (not the real class): a face direction and four vertex positions.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final Direction direction;
    private final float[] positions;

    public BakedQuad(Direction direction, float[] positions) {
        this.direction = direction;
        this.positions = positions;
    }

    public Direction m_111306_() {
        return direction;
    }

    public float[] positions() {
        return positions;
    }
}
