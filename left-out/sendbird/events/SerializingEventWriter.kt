/*
 * Serializes an Event with the given serializer via CoroutineHelpers and writes the bytes as a
 * RawBatchEvent to an EventSink; writeEvent returns false when serialization yields null.
 */
package sendbird.events

import diagnostics.InternalLogger
import helpers.CoroutineHelpers
import app.serialization.MappingSerializer
import model.Event
import serialization.Serializer
import storage.EventSink
import storage.EventType
import storage.EventWriter
import storage.RawBatchEvent

class SerializingEventWriter(serializer: MappingSerializer, val internalLogger: InternalLogger) : EventWriter {
    val serializer: Serializer = serializer

    override fun writeEvent(writer: EventSink, element: Event, eventType: EventType): Boolean {
        val eventBytes = CoroutineHelpers.serializeEvent(serializer, element, internalLogger)
        return eventBytes?.let {
            // Locking on this writer makes concurrent writeEvent calls write one at a time.
            synchronized(this) {
                writer.write(RawBatchEvent(it, RawBatchEvent.EMPTY), eventType)
            }
        } ?: false
    }
}
