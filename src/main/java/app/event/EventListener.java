/*
 * Callback that EventManager calls with each posted event's type and payload.
 */
package app.event;

public interface EventListener {
    void onEvent(EventType type, Object payload);
}
