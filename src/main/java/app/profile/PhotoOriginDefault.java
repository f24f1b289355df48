/*
 * Single shared PhotoOrigin value without fields; compare it by reference.
 */
package app.profile;

public final class PhotoOriginDefault extends PhotoOrigin {
    public static final PhotoOriginDefault INSTANCE = new PhotoOriginDefault();
}
