/*
 * Mutable holder for a byte array; data is null until assigned.
 */
package face.traits;

public final class ImageBytes {
    public byte[] data;
}
