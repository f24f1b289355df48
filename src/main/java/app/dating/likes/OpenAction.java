/*
 * Singleton with no fields; all users share the one INSTANCE.
 */
package app.dating.likes;

public final class OpenAction extends OpenActionBase {
    public static final OpenAction INSTANCE = new OpenAction();
}
