/*
 * Four states declared in the order DISPOSED, CREATED, RUNNING, DONE.
 */
package app.sync;

public enum LifecycleState {
    DISPOSED,
    CREATED,
    RUNNING,
    DONE
}
