/*
 * Empty abstract base with no members; DismissAction extends it.
 */
package app.dating.likes;

public abstract class DismissEventBase {
}
