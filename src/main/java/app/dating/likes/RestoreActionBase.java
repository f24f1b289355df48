/*
 * Empty abstract base with no members; RestoreAction extends it.
 */
package app.dating.likes;

public abstract class RestoreActionBase {
}
