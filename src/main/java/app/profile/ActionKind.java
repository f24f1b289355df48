/*
 * Defines four fixed ActionKind values of ReviewResult. dismiss is created in its field
 * initializer, and confirm, retry and close in the static block, all when the class loads.
 */
package app.profile;

public final class ActionKind extends ReviewResult {
    public static final ActionKind dismiss = new ActionKind();
    public static final ActionKind confirm;
    public static final ActionKind retry;
    public static final ActionKind close;

    static {
        ActionKind actionKind = new ActionKind();
        confirm = actionKind;
        ActionKind actionKind2 = new ActionKind();
        retry = actionKind2;
        ActionKind actionKind3 = new ActionKind();
        close = actionKind3;
    }
}
