// Stand-in for NeoForge's ScreenEvent (not served here): Init.Post follows a screen's init with its
// widgets and a way to add more.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * Only Post is defined here; NeoForge also posts Init.Pre before the screen's init, and
     * cancelling it skips that init.
     */
    public abstract static class Init extends ScreenEvent {
        private final List<AbstractWidget> listeners;
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, List<AbstractWidget> listeners, Consumer<AbstractWidget> add) {
            super(screen);
            this.listeners = listeners;
            this.add = add;
        }

        public List<AbstractWidget> getListenersList() {
            return listeners;
        }

        public void addListener(AbstractWidget listener) {
            add.accept(listener);
        }

        public static class Post extends Init {
            public Post(Screen screen, List<AbstractWidget> listeners, Consumer<AbstractWidget> add) {
                super(screen, listeners, add);
            }
        }
    }
}
