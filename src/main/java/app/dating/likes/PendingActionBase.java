/*
 * Empty abstract base with no members; PendingAction extends it.
 */
package app.dating.likes;

public abstract class PendingActionBase {
}
