/*
 * Abstract base with no members; ViewBaseMarker extends it without adding state.
 */
package app.profile;

public abstract class ViewBase {

}
