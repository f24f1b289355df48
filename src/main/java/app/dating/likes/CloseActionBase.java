/*
 * Empty abstract base with no members; CloseAction extends it.
 */
package app.dating.likes;

public abstract class CloseActionBase {
}
