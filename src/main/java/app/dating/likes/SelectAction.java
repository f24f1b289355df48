/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class SelectAction extends SelectActionBase {
    public static final SelectAction INSTANCE = new SelectAction();
}
