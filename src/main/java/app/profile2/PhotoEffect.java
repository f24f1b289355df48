package app.profile2;

/**
 * Empty abstract base for photo effects; it declares no members.
 */
public abstract class PhotoEffect {
}
