/*
 * Enumerates three cache-handling options; the enum carries no behavior of its own.
 */
package app.config;

public enum CachePolicy {
  USE_CACHE,
  SKIP_CACHE_LOOKUP,
  IGNORE_CACHE_EXPIRATION
}
