package app.queue

/** How request and response bodies of the chat service are compressed. */
internal enum class CompressionType(val value: String) {
    NONE("none"),
    GZIP("gzip");
}
