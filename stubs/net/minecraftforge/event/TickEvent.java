// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public interface TickEvent {
    interface ServerTickEvent {
        /**
         * Post carries nothing here; Forge's server tick event gives the server.
         */
        record Post() { public static final EventBus<Post> BUS = new EventBus<>(); }
    }
}
