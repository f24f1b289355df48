/*
 * Empty abstract event type that declares no fields or methods.
 */
package app.profile;

public abstract class LikeFiltersEvent {}
