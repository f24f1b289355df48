/*
 * Four encoding choices, AUTO among them, that callers can select between.
 */
package encoding;

public enum EncodingMode {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
