/*
 * Carries a version string from the client to the server on the sorekillmenus:hello channel. The
 * client sends it once, when it logs in.
 */
package local.sorekillmenus.client;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

record HelloPayload(String version) implements CustomPacketPayload {
    static final Type<HelloPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sorekillmenus", "hello"));
    /**
     * No length is given here, so writeUtf and readUtf use the buffer's default maximum string
     * length.
     */
    static final StreamCodec<RegistryFriendlyByteBuf, HelloPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeUtf(payload.version),
            buffer -> new HelloPayload(buffer.readUtf())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
