/*
 * Empty abstract type with no fields, methods or constructors declared.
 */
package app.profile;

public abstract class ScreenState {}
