/*
 * Two directions, PREV and NEXT, with no attached data.
 */
package app.sync;

public enum Direction {
    PREV,
    NEXT
}
