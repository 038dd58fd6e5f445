// Stand-in for Forge.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Listeners can't be removed here; Forge's addListener returns a handle for removal.
 */
public class EventBus<E> {
    private final List<Consumer<E>> listeners = new ArrayList<>();
    public void addListener(final Consumer<E> listener) { this.listeners.add(listener); }
    public void post(final E event) { this.listeners.forEach(listener -> listener.accept(event)); }
}
