/*
 * Abstract base declaring nothing; IdleState is one field-less subclass of it.
 */
package app.profile;

public abstract class PhotoSourceBase {

}
