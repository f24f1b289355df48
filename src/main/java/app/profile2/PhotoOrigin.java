package app.profile2;

/**
 * Empty abstract base; PhotoOriginDefault is one of its cases.
 */
public abstract class PhotoOrigin {

}
