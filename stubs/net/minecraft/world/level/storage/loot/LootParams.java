// Stand-in for Minecraft 1.20.1 (not the real class): loot parameters.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        /**
         * The level is dropped here, unlike Minecraft, whose builder keeps it.
         */
        public Builder(ServerLevel level) { }
        public <T> Builder m_287286_(LootContextParam<T> key, T value) { params.put(key, value); return this; }
        public <T> Builder m_287289_(LootContextParam<T> key, T value) { if (value != null) params.put(key, value); return this; }
    }
}
