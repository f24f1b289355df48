package app.helpers

/**
 * What a collection event carries beside its source: the base of the event details (metadata
 * created/updated/deleted, meta counters, users banned or muted, ...).
 */
abstract class CollectionEventDetail
