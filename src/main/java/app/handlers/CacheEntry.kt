package app.handlers

/**
 * The local cache database the data sources run their jobs on: [PendingChannelEntry] holds its
 * open helper (`channelState`), the message DAO (`dao`) and the channel DAO (`filter`).
 */
interface CacheEntry
