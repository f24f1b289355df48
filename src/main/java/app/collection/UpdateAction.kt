package app.collection

/** What a channel event does to a group channel collection's view. Written from GroupChannelCollection.upsertChannels. */
internal enum class UpdateAction {
    ADD,
    UPDATE,
    DELETE,
    NONE,
}
