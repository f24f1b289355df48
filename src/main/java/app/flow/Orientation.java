/*
 * The two scroll axes, with ordinals 0 for Vertical and 1 for Horizontal.
 */
package app.flow;

public enum Orientation {
    Vertical,
    Horizontal;
}
