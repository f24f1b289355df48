/*
 * Memberless abstract base type; any state lives in its subclasses.
 */
package app.profile;

public abstract class PhotoOrigin {

}
