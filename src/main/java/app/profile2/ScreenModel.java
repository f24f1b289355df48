package app.profile2;

/**
 * Has no members and exists only to be extended.
 */
public abstract class ScreenModel {
}
