package local.sorekillmenus.client;

import standin.Loader;

/** Loads the mod once for all tests, as the game does. */
final class TestGame {
    private static boolean started;

    static synchronized void start() {
        if (started) return;
        try {
            Loader.load(SorekillMenusClient.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }
}
