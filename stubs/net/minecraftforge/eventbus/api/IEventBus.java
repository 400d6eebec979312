package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus: listeners in, events out. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Class<?> target);

    void post(Event event);
}
