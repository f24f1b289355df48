/*
 * Abstract type with no members of its own to inherit.
 */
package app.profile;

public abstract class PhotoSource {
}
