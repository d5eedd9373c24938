/*
 * Keeps the listeners registered for each event type and delivers each posted event by queuing a
 * task on the main thread's handler. register may be called from any thread. post returns at once,
 * and listeners run later on the main thread in the order they registered.
 */
package app.event;

import com.appsflyer.handler.HandlerProvider;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to the listeners registered for their type, on the main thread.
 */
public class EventManager {
    private static EventManager instance;
    /**
     * The EnumMap is guarded by this object's lock, and the per-type lists are copy-on-write so
     * dispatch can iterate over them without holding it.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public synchronized void register(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        // A listener registered twice for one type is kept once, so it is called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void post(final EventType type, final Object payload) {
        HandlerProvider.getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<EventListener> list;
                // Only the lookup holds the lock. A listener that registers another during
                // dispatch is not seen by the current loop, because the copy-on-write iterator
                // works on a snapshot.
                synchronized (EventManager.this) {
                    list = listeners.get(type);
                }
                if (list != null) {
                    for (EventListener listener : list) {
                        listener.onEvent(type, payload);
                    }
                }
            }
        });
    }
}
