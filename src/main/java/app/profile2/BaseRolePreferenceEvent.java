package app.profile2;

/**
 * Empty base type; subtypes carry no data and differ only by class.
 */
public abstract class BaseRolePreferenceEvent {}
