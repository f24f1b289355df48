package app.handlers

/** What an upsert did to a message in the cache (a [MessageUpsert]'s type). */
internal enum class ByteChannel {
    NOTHING,
    PENDING_CREATED,
    PENDING_TO_FAILED,
    FAILED_TO_PENDING,
    FAILED_TO_CANCELED,
    PENDING_TO_SUCCEEDED,
    TRANSLATED;
}
