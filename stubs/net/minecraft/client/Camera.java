// Stand-in for Minecraft 1.20.1 (not the real class): a camera the launcher places.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 pos = new Vec3(0, 0, 0);
    private float xRot, yRot;

    public Vec3 m_90583_() {
        return pos;
    }

    public float m_90589_() {
        return xRot;
    }

    public float m_90590_() {
        return yRot;
    }

    public void setup(Vec3 pos, float xRot, float yRot) {
        this.pos = pos;
        this.xRot = xRot;
        this.yRot = yRot;
    }
}
