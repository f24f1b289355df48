package app.profile2;

/**
 * Empty base type; subtypes are distinguished by class alone.
 */
public abstract class BoostAction {
}
