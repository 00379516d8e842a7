/*
 * Carries one action name from the client to the server on the sorekillmenus:action channel. The
 * client sends "main" when the pause-menu button is pressed.
 */
package local.sorekillmenus.client;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

record ActionPayload(String action) implements CustomPacketPayload {
    static final Type<ActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sorekillmenus", "action"));
    /**
     * Both sides use an 8192-character limit, so writing a longer name fails instead of sending
     * it.
     */
    static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeUtf(payload.action, 8192),
            buffer -> new ActionPayload(buffer.readUtf(8192))
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
