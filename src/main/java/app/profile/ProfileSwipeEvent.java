/*
 * Empty abstract base for profile swipe events such as UndoProfileSwipe.
 */
package app.profile;

public abstract class ProfileSwipeEvent {
}
