package app.profile2;

/**
 * Empty base type with no members; it only serves as a common supertype.
 */
public abstract class SettingsEffect {
}
