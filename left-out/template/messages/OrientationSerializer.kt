/*
 * Maps Orientation to and from an enum encoding by position: writing sends the ordinal, and
 * reading uses the decoded index into Orientation.values().
 */
package template.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer

object OrientationSerializer : GeneratedSerializer<Orientation> {
    override val descriptor: SerialDescriptor = EnumDescriptor("com.sendbird.uikit.internal.model.template_messages.Orientation", 2).apply {
        // Element order must follow the declaration order of Orientation, since ordinal 0 is
        // paired with the name "row" and ordinal 1 with "column".
        addElement("row", false)
        addElement("column", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer)
    }

    override fun serialize(encoder: Encoder, value: Orientation) {
        encoder.encodeEnum(descriptor, value.ordinal)
    }

    override fun deserialize(decoder: Decoder): Orientation {
        return Orientation.values()[decoder.decodeEnum(descriptor)]
    }
}
