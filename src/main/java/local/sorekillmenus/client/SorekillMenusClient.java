/*
 * Client entry point. It registers the payloads on the mod bus and sends a hello with version
 * 1.0.0 when the player logs in. It also inserts a red button into the pause screen, directly
 * above the Options row. Pressing that button asks the server for its "main" action.
 */
package local.sorekillmenus.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(SorekillMenusClient.MOD_ID)
public final class SorekillMenusClient {
    public static final String MOD_ID = "sorekillmenus_client";

    /**
     * Payload registration must go on the mod bus passed in, while the login listener goes on the
     * game bus.
     */
    public SorekillMenusClient(IEventBus modBus) {
        modBus.addListener(MenuPayload::register);
        NeoForge.EVENT_BUS.addListener(this::loggedIn);
    }

    private void loggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        PacketDistributor.sendToServer(new HelloPayload("1.0.0"));
    }

    @EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void afterScreenInit(ScreenEvent.Init.Post event) {
            if (!(event.getScreen() instanceof PauseScreen)) {
                return;
            }

            // The new button is 204 wide and centred. For example, on a screen 400 wide, x = 200 -
            // 102 = 98.
            int width = 204;
            int x = event.getScreen().width / 2 - width / 2;
            List<Button> buttons = event.getListenersList().stream()
                    .filter(Button.class::isInstance)
                    .map(Button.class::cast)
                    .toList();
            // Options is found by its displayed text, lowercased. If no label starts with
            // "options", as in a translated menu, the fallback height below is used.
            Button options = buttons.stream()
                    .filter(button -> button.getMessage().getString().toLowerCase(Locale.ROOT).startsWith("options"))
                    .findFirst()
                    .orElse(null);
            // Fallback example: a screen height of 240 gives y = 240/4 + 96 = 156.
            int y = options == null ? event.getScreen().height / 4 + 96 : options.getY();
            // Push down the centre-column buttons from the options row to make room for the new button
            int centralLeft = event.getScreen().width / 2 - width / 2 - 4;
            int centralRight = event.getScreen().width / 2 + width / 2 + 4;
            for (Button button : buttons) {
                if (button.getY() >= y && button.getX() < centralRight && button.getX() + button.getWidth() > centralLeft) {
                    // 24 is a 20-pixel button height plus a 4-pixel gap.
                    button.setY(button.getY() + 24);
                }
            }

            Component label = Component.literal("CHUMBUCKET")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
            // The new button is added after the others have moved, so it fills the freed row at y.
            event.addListener(Button.builder(label, ignored -> {
                Minecraft minecraft = Minecraft.getInstance();
                // Without a server connection there is nowhere to send the action, so the click
                // does nothing.
                if (minecraft.getConnection() != null) {
                    PacketDistributor.sendToServer(new ActionPayload("main"));
                }
            }).bounds(x, y, width, 20).build());
        }
    }
}
