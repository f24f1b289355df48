/*
 * Empty abstract base with no members; OpenAction extends it.
 */
package app.dating.likes;

public abstract class OpenActionBase {
}
