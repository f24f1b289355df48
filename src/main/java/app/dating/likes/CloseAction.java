/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class CloseAction extends CloseActionBase {
    public static final CloseAction INSTANCE = new CloseAction();
}
