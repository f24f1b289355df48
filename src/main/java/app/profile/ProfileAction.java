/*
 * Empty base type; ClearAction and SaveAction extend it.
 */
package app.profile;

public abstract class ProfileAction {
}
