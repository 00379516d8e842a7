// Stand-in for NeoForge's PacketDistributor (not served here): encodes a payload with its registered
// codec and sends the bytes over the client's connection.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        ResourceLocation channel = payload.type().id();
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.TO_SERVER.get(channel);
        if (registration == null) throw new IllegalStateException("Unregistered payload " + channel);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec()).encode(buffer, payload);
        Minecraft.getInstance().getConnection().send(channel, buffer.toByteArray());
    }
}
