// Stand-in for the game server's plugin side (a game server is not rebuilt here): prints each payload it
// gets and answers an action with the menu file named by the action's first part.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class MenuServer implements BiConsumer<ResourceLocation, byte[]> {
    private final Path folder;
    /** Each payload as printed, "hello <version>" or "action <action>". */
    public final List<String> received = new ArrayList<>();
    public ClientPacketListener client;

    public MenuServer(Path folder) {
        this.folder = folder;
    }

    @Override
    public void accept(ResourceLocation channel, byte[] bytes) {
        String text = new RegistryFriendlyByteBuf(bytes).readUtf();
        String line = channel.getPath() + " " + text;
        System.out.println(line);
        received.add(line);
        Path menu = folder.resolve(text.split(":", 2)[0] + ".json");
        if (!channel.getPath().equals("action") || !Files.isRegularFile(menu)) return;
        try {
            sendScreen(Files.readString(menu).strip());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends a menu's JSON, or "__close__", on sorekillmenus:screen. */
    public void sendScreen(String text) {
        client.receive(ResourceLocation.fromNamespaceAndPath("sorekillmenus", "screen"),
                new RegistryFriendlyByteBuf().writeUtf(text, 1_048_576).toByteArray());
    }
}
