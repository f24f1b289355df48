/*
 * Lists the reasons a connected session may end or be logged out.
 */
package app.connection;

public enum LogoutReason {
    NORMAL,
    SESSION_KEY_EXPIRED,
    SESSION_TOKEN_REVOKED,
    LOGI_EXCEPTION,
    WEB_SOCKET_NOT_CONNECTED,
    RECONNECTION_FAILED,
    EXTERNAL_DISCONNECT
}
