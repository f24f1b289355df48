package app.queue

/**
 * The chat SDK copy's queue of commands and API requests (RequestQueueImpl puts them on the
 * WebSocket or the API client). The connection context holds it.
 */
internal interface RequestQueue
