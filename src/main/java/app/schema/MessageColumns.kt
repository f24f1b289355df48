package app.schema

/** Columns the local cache's DAOs read back. */
internal object MessageColumns {
    /** A message row is read back from its serialized form alone. */
    @JvmField
    val SERIALIZED_KEYS = arrayOf("serialized_data")

    /** A channel row: its serialized form and the synced message range kept beside it. */
    @JvmField
    val CHANNEL_KEYS = arrayOf("serialized_data", "synced_range_oldest", "synced_range_latest", "synced_range_prev_done")
}
