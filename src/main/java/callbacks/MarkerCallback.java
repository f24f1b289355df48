/*
 * Declares no methods; implementing it only gives a type this marker.
 */
package callbacks;

public interface MarkerCallback {
}
