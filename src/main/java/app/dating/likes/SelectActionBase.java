/*
 * Empty abstract base with no members; SelectAction extends it.
 */
package app.dating.likes;

public abstract class SelectActionBase {
}
