/*
 * Marker interface with no members; implementing it adds no obligations.
 */
package kotlinx.metadata.internal;

public interface MetadataAnnotationMarker {
}
