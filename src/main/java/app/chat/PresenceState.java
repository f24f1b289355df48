/*
 * Three presence values; NON_AVAILABLE comes first, with ordinal 0.
 */
package app.chat;

public enum PresenceState {
    NON_AVAILABLE,
    ONLINE,
    OFFLINE;
}
