/*
 * Empty abstract base for profile tabs such as ProfileTabSelected.
 */
package app.profile;

public abstract class ProfileTab {}
