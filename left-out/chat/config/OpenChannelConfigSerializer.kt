/*
 * Serializes OpenChannelConfig with two optional elements, an enable_ogtag boolean and an input
 * InputConfig. Decoding either reads both elements in order or loops over element indices,
 * recording which ones were seen in a bit mask, and then fills in defaults for any that were
 * missing. Encoding writes each element only when the format asks for defaults or the value
 * differs from its default.
 */
package chat.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object OpenChannelConfigSerializer : GeneratedSerializer<OpenChannelConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sendbird.uikit.model.configurations.OpenChannelConfig", this, 2).apply {
            addElement("enable_ogtag", isOptional = true)
            addElement("input", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer(), InputConfigSerializer)
    }

    override fun deserialize(
        decoder: Decoder,
    ): OpenChannelConfig {
        val beginStructure = decoder.beginStructure(descriptor)
        var enableOgtag = false
        var input: InputConfig? = null
        // index doubles as a bit mask of elements read: bit 1 for enable_ogtag, bit 2 for input.
        var index: Int
        // In sequential mode both elements are read in order, so index 3 marks both bits as read.
        if (beginStructure.decodeSequentially()) {
            enableOgtag = beginStructure.decodeBooleanElement(descriptor, 0)
            input = beginStructure.decodeSerializableElement(descriptor,
                1,
                InputConfigSerializer,
                null) as InputConfig?
            index = 3
        } else {
            var inputOgtag = true
            index = 0
            while (inputOgtag) {
                // -1 signals the end of the structure, and any index other than 0 or 1 throws
                // UnknownFieldException.
                val elementIndex = beginStructure.decodeElementIndex(descriptor)
                if (elementIndex != -1) {
                    if (elementIndex != 0) {
                        if (elementIndex != 1) {
                            throw UnknownFieldException(elementIndex)
                        }
                        input = beginStructure.decodeSerializableElement(descriptor,
                            1,
                            InputConfigSerializer,
                            input) as InputConfig?
                        index = index or 2
                    } else {
                        enableOgtag = beginStructure.decodeBooleanElement(descriptor, 0)
                        index = index or 1
                    }
                } else {
                    inputOgtag = false
                }
            }
        }

        beginStructure.endStructure(descriptor)
        // Elements that were not read fall back to their defaults
        return OpenChannelConfig(if (index and 1 != 0) enableOgtag else true,
            input ?: InputConfig())
    }

    override fun serialize(
        encoder: Encoder,
        value: OpenChannelConfig,
    ) {
        val beginStructure = encoder.beginStructure(descriptor)
        // enable_ogtag defaults to true, so unless defaults are forced it is written only when
        // false; e.g. true with defaults off is omitted.
        if (beginStructure.shouldEncodeElementDefault(descriptor,
                0) || !value.enableOgtag
        ) {
            beginStructure.encodeBooleanElement(descriptor, 0, value.enableOgtag)
        }

        // input is omitted when it equals InputConfig() and defaults are not forced.
        if (beginStructure.shouldEncodeElementDefault(descriptor,
                1) || value.input != InputConfig()
        ) {
            beginStructure.encodeSerializableElement(descriptor,
                1,
                InputConfigSerializer,
                value.input)
        }

        beginStructure.endStructure(descriptor)
    }
}
