package app.coroutines

import kotlin.jvm.internal.o_2

/**
 * The list's element type is unchecked, so it may hold nulls.
 */
suspend fun ChannelCollectionSink.ListEmitter(items: List<*>) {
    // Hands the items and this sink to the shared producer.
    o_2.b.emitAll(items, this)
}
