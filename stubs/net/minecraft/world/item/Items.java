// Stand-in for Minecraft 1.20.1 (not the real class): items.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = ForgeRegistries.ITEMS.register("minecraft:air", new Item());
}
