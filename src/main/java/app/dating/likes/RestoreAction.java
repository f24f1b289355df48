/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class RestoreAction extends RestoreActionBase {
    public static final RestoreAction INSTANCE = new RestoreAction();
}
