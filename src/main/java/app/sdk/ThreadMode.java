/*
 * Three thread modes whose ordinals run 0 to 2 in declared order.
 */
package app.sdk;

public enum ThreadMode {
    UI_THREAD,
    NEW_THREAD,
    HANDLER
}
