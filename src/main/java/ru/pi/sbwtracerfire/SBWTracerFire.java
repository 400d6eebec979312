/*
 * Mod entry point: the constructor hooks setup onto the mod event bus, and setup, run during
 * common setup, registers the tracer packet on the shared channel and then logs completion.
 */
package ru.pi.sbwtracerfire;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import ru.pi.sbwtracerfire.network.NetworkHandler;

@Mod(SBWTracerFire.MODID)
@Mod.EventBusSubscriber(
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class SBWTracerFire {

    public static final String MODID = "sbwtracerfire";
    private static final Logger LOGGER = LogUtils.getLogger();

    public SBWTracerFire() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        // Must run before any SendTracerFirePacket is sent or received, since
        // NetworkHandler.register is what binds the packet class to its encoder, decoder and
        // handler.
        NetworkHandler.register();

        LOGGER.info("[{}] Mod setup complete", MODID);

    }
}
