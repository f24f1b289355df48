/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class DismissAction extends DismissEventBase {
    public static final DismissAction INSTANCE = new DismissAction();
}
