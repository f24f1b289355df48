/*
 * Wraps an EventCallback so that it runs at most once for one event on an EventDispatcherBase.
 * removeListener is given this wrapper, so the wrapper, not the inner callback, must be the object
 * that was registered.
 */
package app.events;

import app.events.EventDispatcherBase;

public final class EventBinding implements EventCallback {
    public final EventCallback callback;
    public final String event;
    public final EventDispatcherBase socket;

    public EventBinding(EventDispatcherBase eventDispatcherBase, String str, EventCallback eventCallback) {
        this.socket = eventDispatcherBase;
        this.event = str;
        this.callback = eventCallback;
    }

    // Fires once: unregisters itself, then forwards the arguments.
    @Override
    public final void call(Object... objArr) {
        // Unregistering happens before forwarding, so if the inner callback emits the same event
        // again, this binding is already removed.
        this.socket.removeListener(this.event, this);
        this.callback.call(objArr);
    }
}
