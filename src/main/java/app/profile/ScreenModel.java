/*
 * Empty abstract type with no fields, constructors or methods declared.
 */
package app.profile;

public abstract class ScreenModel {
}
