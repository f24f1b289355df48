package app.stats

/** Which load of a message collection a local cache event was measured on. */
enum class StatCategory { INITIAL_LOAD, LOAD_PREV, LOAD_NEXT, GAP_CHECK, BACK_SYNC }

/** What the local cache did for a message collection's load. */
enum class CacheStatus { CACHE_HIT, CACHE_MISS, CACHE_FETCH }
