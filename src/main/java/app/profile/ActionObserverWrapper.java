/*
 * One shared ReviewResult value with no fields; compare it by reference.
 */
package app.profile;

public final class ActionObserverWrapper extends ReviewResult {
    public static final ActionObserverWrapper INSTANCE = new ActionObserverWrapper();

}
