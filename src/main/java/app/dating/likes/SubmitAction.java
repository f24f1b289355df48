/*
 * Singleton ViewEvent with no fields, shared through INSTANCE.
 */
package app.dating.likes;

public final class SubmitAction extends ViewEvent {
    public static final SubmitAction INSTANCE = new SubmitAction();
}
