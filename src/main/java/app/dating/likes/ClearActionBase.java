/*
 * Empty abstract base with no members; ClearAction extends it.
 */
package app.dating.likes;

public abstract class ClearActionBase {
}
