/*
 * Singleton DatingIntentionEvent with no fields, shared through INSTANCE.
 */
package app.dating.likes;

public final class RefreshAction extends DatingIntentionEvent {
    public static final RefreshAction INSTANCE = new RefreshAction();
}
