/*
 * Two-value mute flag, UNMUTED declared before MUTED.
 */
package app.chat;

public enum MuteState {
    UNMUTED,
    MUTED;
}
