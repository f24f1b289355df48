/*
 * Four cache placements: none, database only, memory only, or both.
 */
package app.handlers;

public enum CachePolicy {
    NONE,
    DB_ONLY,
    MEMORY_ONLY,
    DB_AND_MEMORY;
}
