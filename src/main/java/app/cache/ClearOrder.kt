package app.cache

/** Which cached channels go first when the local cache outgrows its size. */
enum class ClearOrder {
    MESSAGE_COLLECTION_ACCESSED_AT,
    CUSTOM;
}
