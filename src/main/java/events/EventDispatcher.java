/*
 * One shared dispatcher hands each posted object to all of its subscribers, on the posting thread
 * and in the order they registered.
 */
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands each posted event to every registered subscriber.
 */
public class EventDispatcher {
    private static final EventDispatcher defaultInstance = new EventDispatcher();
    /**
     * Copy-on-write lets subscribers register or unregister during a post; that post keeps the
     * list it started with.
     */
    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getDefault() {
        return defaultInstance;
    }

    public void register(Consumer<Object> subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Consumer<Object> subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Consumer<Object> subscriber : subscribers) subscriber.accept(event);
    }
}
