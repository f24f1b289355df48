package app.profile2;

/**
 * Empty abstract base; subtypes carry any data, and this holds none.
 */
public abstract class PhotoAction {
}
