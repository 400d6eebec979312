/*
 * Owns the mod's single SimpleChannel and binds the tracer packet to it. Each side accepts only
 * protocol "1" from the other. register numbers messages from 0 in call order, so client and
 * server must register in the same sequence for the IDs to match; SBWTracerFire.setup makes this
 * call.
 */
package ru.pi.sbwtracerfire.network;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

import ru.pi.sbwtracerfire.SBWTracerFire;
import ru.pi.sbwtracerfire.network.packet.SendTracerFirePacket;

public class NetworkHandler {

    public static final String PROTOCOL_VERSION = "1";
    /**
     * Named sbwtracerfire:network. The two equals predicates reject a peer that reports any other
     * version string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SBWTracerFire.MODID, "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String NETWORK_TAG = "NetworkHandler";

    public static void register() {
        LOGGER.info("[{}] Starting packet registration", NETWORK_TAG);

        // Регистрация пакетов
        int id = 0;

        // Пакет для синхронизации трассеров
        CHANNEL.registerMessage(
                id++,
                SendTracerFirePacket.class,
                SendTracerFirePacket::encode,
                SendTracerFirePacket::decode,
                SendTracerFirePacket::handle
        );
        // id was post-incremented, so id - 1 is the ID just used (0) and id is the count (1).
        LOGGER.info("[{}] Registered SendTracerFirePacket with ID: {}", NETWORK_TAG, id - 1);

        LOGGER.info("[{}] Completed packet registration. Total packets: {}", NETWORK_TAG, id);
    }
}
