/*
 * Mod entry point: constructing it registers the network messages on both sides and, on the
 * client, adds the key-mapping listener to the mod event bus.
 */
package net.calravio;

import net.calravio.client.ClientEvents;
import net.calravio.network.HoloNetwork;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("aurabuild")
public class AuraBuild {
    public AuraBuild() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registered on both sides, since client and server must share the same message ids.
        HoloNetwork.register();
        // The key mappings live in ClientEvents, which exists only on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, ClientEvents::onRegisterKeyMappings);
        }
    }
}
