/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class ClearAction extends ClearActionBase {
    public static final ClearAction INSTANCE = new ClearAction();
}
