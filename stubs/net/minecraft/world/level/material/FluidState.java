// Stand-in for Minecraft 1.20.1 (not the real class): a block's fluid.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false), SOURCE = new FluidState(true);
    private final boolean source;

    private FluidState(boolean source) { this.source = source; }
    public boolean m_76178_() { return !source; }
    public boolean m_76170_() { return source; }
}
