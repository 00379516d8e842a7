// Stand-in for the client's connection (the game can't be had here): payload bytes on named channels,
// both ways.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final BiConsumer<ResourceLocation, byte[]> server;

    public ClientPacketListener(BiConsumer<ResourceLocation, byte[]> server) {
        this.server = server;
    }

    public void send(ResourceLocation channel, byte[] bytes) {
        server.accept(channel, bytes);
    }

    /** Bytes from the server are decoded with the channel's registered client codec and handed to its handler. */
    public void receive(ResourceLocation channel, byte[] bytes) {
        handle(PayloadRegistrar.TO_CLIENT.get(channel), bytes);
    }

    private <T> void handle(PayloadRegistrar.Registration<T> registration, byte[] bytes) {
        registration.handler().handle(registration.codec().decode(new RegistryFriendlyByteBuf(bytes)), new IPayloadContext() { });
    }
}
