/*
 * Declares an empty interface that implementing types take on as a type only.
 */
package api;

public interface ErrorEffectBase {

}
