/*
 * Empty abstract base with no members; ShowAction extends it.
 */
package app.dating.likes;

public abstract class BaseAction {
}
