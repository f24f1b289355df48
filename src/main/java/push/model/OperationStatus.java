/*
 * Lists three outcome states, SUCCESS, PENDING and ERROR, carrying no data.
 */
package push.model;

public enum OperationStatus {
    SUCCESS,
    PENDING,
    ERROR
}
