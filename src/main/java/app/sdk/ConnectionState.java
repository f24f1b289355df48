/*
 * Lists three connection states whose ordinals run 0 to 2 in declared order.
 */
package app.sdk;

public enum ConnectionState {
    CONNECTING,
    OPEN,
    CLOSED
}
