package app.profile2;

/**
 * Abstract base with no members; subclasses supply all state and behavior.
 */
public abstract class AbstractMarker2 {
}
