/*
 * Single-method callback that receives any event as an untyped Object.
 */
package app.sync;

public interface EventListener {
    void onEvent(Object event);
}
