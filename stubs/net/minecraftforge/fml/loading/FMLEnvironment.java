// Stand-in for Forge 47 (not the real class): the side this game runs on.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to the client here; Forge sets it from the side that launched.
     */
    public static final Dist dist = Dist.CLIENT;
}
