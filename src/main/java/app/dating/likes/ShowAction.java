/*
 * Singleton BaseAction with no fields, shared through INSTANCE.
 */
package app.dating.likes;

public final class ShowAction extends BaseAction {
    public static final ShowAction INSTANCE = new ShowAction();
}
