/*
 * Lists three push token states, carrying no data or behaviour.
 */
package push.model;

public enum PushTokenState {
    Empty,
    PushTokenRegistered,
    NeedToRegisterPushToken
}
