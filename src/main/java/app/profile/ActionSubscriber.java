/*
 * Single field-less ReviewResult instance, distinguished from its siblings only by identity.
 */
package app.profile;

public final class ActionSubscriber extends ReviewResult {
    public static final ActionSubscriber INSTANCE = new ActionSubscriber();

}
