package local.sorekillmenus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** One test a job of ../shared/SCOPE.md, through the mod as the loader builds it. */
class JobsTest {
    static {
        TestGame.start();
    }

    @Test
    void loadRegistersTheThreeOptionalChannels() {
        assertEquals("1", PayloadRegistrar.TO_CLIENT.get(channel("screen")).version());
        assertTrue(PayloadRegistrar.TO_CLIENT.get(channel("screen")).optional());
        assertTrue(PayloadRegistrar.TO_SERVER.get(channel("hello")).optional());
        assertTrue(PayloadRegistrar.TO_SERVER.get(channel("action")).optional());
        assertEquals(2, PayloadRegistrar.TO_SERVER.size());
    }

    private static ResourceLocation channel(String path) {
        return ResourceLocation.fromNamespaceAndPath("sorekillmenus", path);
    }
}
