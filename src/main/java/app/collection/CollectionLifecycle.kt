package app.collection

/**
 * Where a collection is in its life: made, initializing, initialized from the cache only, fully
 * initialized, disposed. Written from its callers (BaseCollection, GroupChannelCollection, the
 * message collections); BaseCollection named it ChannelSyncController.
 */
enum class CollectionLifecycle {
    CREATED,
    INITIALIZE_STARTED,
    INITIALIZED_CACHE,
    INITIALIZED,
    DISPOSED;

    /** Init has started and the collection is not disposed. */
    fun initializeStarted(): Boolean = this == INITIALIZE_STARTED || this == INITIALIZED_CACHE || this == INITIALIZED

    /** The cached messages are loaded (or more) and the collection is not disposed. */
    fun initializeCache(): Boolean = this == INITIALIZED_CACHE || this == INITIALIZED
}
