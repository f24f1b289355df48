/*
 * Seven constants naming changes between pending, failed and succeeded, plus translation and no
 * change.
 */
package app.handlers;

public enum StatusTransition {
    PENDING_CREATED,
    PENDING_TO_FAILED,
    PENDING_TO_SUCCEEDED,
    FAILED_TO_SUCCEEDED,
    FAILED_TO_PENDING,
    TRANSLATED,
    NOTHING;
}
