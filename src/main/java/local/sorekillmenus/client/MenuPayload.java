/*
 * Receives a menu description as JSON from the server and turns it into a SorekillMenuScreen on
 * the client. It also registers the mod's three custom payloads. The special text __close__ closes
 * the current screen instead of opening one.
 */
package local.sorekillmenus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

record MenuPayload(String json) implements CustomPacketPayload {
    static final Type<MenuPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sorekillmenus", "screen"));
    /**
     * Writing and reading both allow JSON of up to 1,048,576 characters.
     */
    static final StreamCodec<RegistryFriendlyByteBuf, MenuPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeUtf(payload.json, 1_048_576),
            buffer -> new MenuPayload(buffer.readUtf(1_048_576))
    );

    static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version "1". optional() lets a connection go ahead when the other side lacks
        // these payloads.
        PayloadRegistrar registrar = event.registrar("1").optional();
        // The screen change is queued with Minecraft.execute so that it runs on the client thread.
        registrar.playToClient(TYPE, CODEC, (MenuPayload payload, IPayloadContext context) -> Minecraft.getInstance().execute(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // The check is an exact string match, so any other text is parsed as a menu.
            if (payload.json.equals("__close__")) {
                minecraft.setScreen(null);
                return;
            }
            // When a menu replaces another menu, the new one inherits the old menu's parent.
            // Nested menus then all point back to the screen that was open before the first menu,
            // not to each other.
            Screen parent = minecraft.screen;
            if (parent instanceof SorekillMenuScreen menu) {
                parent = menu.parentScreen();
            }
            minecraft.setScreen(SorekillMenuScreen.fromJson(payload.json, parent));
        }));
        registrar.playToServer(HelloPayload.TYPE, HelloPayload.CODEC, (payload, context) -> {
        });
        registrar.playToServer(ActionPayload.TYPE, ActionPayload.CODEC, (payload, context) -> {
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
