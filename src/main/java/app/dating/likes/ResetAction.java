/*
 * Singleton LikesStateBase with no fields, shared through INSTANCE.
 */
package app.dating.likes;

public final class ResetAction extends LikesStateBase {
    public static final ResetAction INSTANCE = new ResetAction();
}
