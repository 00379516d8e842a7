// Stand-in for the NeoForge mod loader (not served here): builds a client mod as the game does.
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Loader {
    /**
     * Checks that META-INF/neoforge.mods.toml names the class's mod id, builds the class with a mod bus,
     * subscribes its nested client @EventBusSubscriber classes to the game bus and posts the payload
     * registration on the mod bus.
     */
    public static Object load(Class<?> modClass) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        try (InputStream toml = modClass.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (toml == null || !Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"")
                    .matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8)).find())
                throw new IllegalStateException("META-INF/neoforge.mods.toml does not name " + modId);
        }
        IEventBus modBus = BusBuilder.builder().build();
        Object mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            EventBusSubscriber subscriber = nested.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                NeoForge.EVENT_BUS.register(nested);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        return mod;
    }
}
