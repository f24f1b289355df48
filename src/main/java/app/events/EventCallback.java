/*
 * Callback that receives a variable number of untyped arguments.
 */
package app.events;

public interface EventCallback {
    void call(Object... objArr);
}
