/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class PendingAction extends PendingActionBase {
    public static final PendingAction INSTANCE = new PendingAction();
}
