/*
 * Abstract type declaring no members; subclasses supply any data themselves.
 */
package app.profile;

public abstract class PhotoEffect {
}
