// Stand-in for NeoForge's ClientPlayerNetworkEvent (not served here): posted on the game bus on join.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
