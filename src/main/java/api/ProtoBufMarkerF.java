/*
 * An empty interface; implementing it contributes only a type, no methods.
 */
package api;

public interface ProtoBufMarkerF {
}
