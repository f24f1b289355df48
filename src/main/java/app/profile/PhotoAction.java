/*
 * Empty abstract base type; it declares no members for subclasses to share.
 */
package app.profile;

public abstract class PhotoAction {
}
