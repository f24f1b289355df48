package app.socket

/**
 * Which queue a chat API request runs on: DEFAULT for user actions, LONG for long transfers
 * (uploads), BACK_SYNC for background syncs of the local cache.
 */
enum class RequestPriority {
    DEFAULT,
    LONG,
    BACK_SYNC
}
