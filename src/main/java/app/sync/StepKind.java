/*
 * Three step kinds: CONSTRUCTOR, FETCH and DISPOSE.
 */
package app.sync;

public enum StepKind {
    CONSTRUCTOR,
    FETCH,
    DISPOSE
}
