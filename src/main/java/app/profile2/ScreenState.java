package app.profile2;

/**
 * Empty base type: subtypes tell states apart only by their class.
 */
public abstract class ScreenState {}
