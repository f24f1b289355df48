/*
 * Two-valued outcome of an operation: success or error.
 */
package app.ui;

public enum ResultStatus {
    SUCCESS,
    ERROR
}
