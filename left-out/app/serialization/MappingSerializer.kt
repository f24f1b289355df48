/*
 * Serializes a model by first passing it through the event mapper, then handing the mapped result
 * to the wrapped serializer.
 */
package app.serialization

import hf.EventMapper
import hf.EventSerializer
import org.json.JSONException
import ze.Serializer

class MappingSerializer(
    eventMapper: EventMapper,
    serializer: EventSerializer
) : Serializer<Any> {

    private val eventMapper: DragCallbacks<Any> = eventMapper
    private val serializer: Serializer<Any> = serializer

    @Throws(JSONException::class)
    override fun serialize(model: Any): String? {
        val mappedModel = eventMapper.mapEvent(model)
        // A null mapping result skips serialization and returns null.
        return mappedModel?.let {
            serializer.serialize(it)
        }
    }
}
