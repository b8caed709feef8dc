// Stand-in for Forge 47 (not the real class): the item registry, air by default.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final Registry ITEMS = new Registry();

    public static class Registry implements IForgeRegistry<Item> {
        private final Map<ResourceLocation, Item> byKey = new HashMap<>();
        private final Map<Item, ResourceLocation> keys = new HashMap<>();

        public <T extends Item> T register(String id, T item) {
            ResourceLocation key = ResourceLocation.m_135820_(id);
            byKey.put(key, item);
            keys.put(item, key);
            return item;
        }
        @Override public ResourceLocation getKey(Item item) { return keys.get(item); }
        @Override public Item getValue(ResourceLocation key) { return byKey.getOrDefault(key, Items.f_41852_); }
    }
}
