/*
 * Reads and writes a Margin as four integer elements, top, bottom, left and right at indexes 0 to
 * 3, all optional and all defaulting to 0. The descriptor from init, both decode paths and the
 * encode calls all use those indexes, so they must stay in step.
 */
package template.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@InternalSerializationApi
object MarginSerializer : GeneratedSerializer<Margin> {
    override val descriptor: SerialDescriptor
    /**
     * Each of the four elements uses the plain Int serializer, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
        )
    }

    /**
     * Fills the four ints and a mask of the ones that were read, then builds the Margin from both.
     */
    override fun deserialize(decoder: Decoder): Margin {
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        var top: Int
        var bottom: Int
        var left: Int
        var right: Int
        // Bit n is set once element n has been read
        var bitMask: Int
        // In sequential mode all four ints are read in order and the mask is 15, bits 0 to 3 set.
        if (decoder1.decodeSequentially()) {
            top = decoder1.decodeIntElement(descriptor, 0)
            bottom = decoder1.decodeIntElement(descriptor, 1)
            left = decoder1.decodeIntElement(descriptor, 2)
            right = decoder1.decodeIntElement(descriptor, 3)
            bitMask = 15
        } else {
            // Sides absent from the input stay 0; for input holding only left, the loop reads
            // index 2, then gets -1 and stops, leaving left set, the others 0 and a mask of 4.
            top = 0
            bottom = 0
            left = 0
            right = 0
            bitMask = 0
            var index: Int
            var shouldContinue: Boolean
            index = 1
            shouldContinue = index != 0
            while (shouldContinue) {
                // Any index other than 0 to 3 or -1 ends decoding with UnknownFieldException.
                index = decoder1.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        top = decoder1.decodeIntElement(descriptor, 0)
                        bitMask = bitMask or 1
                        shouldContinue = true
                    }

                    1 -> {
                        bottom = decoder1.decodeIntElement(descriptor, 1)
                        bitMask = bitMask or 2
                        shouldContinue = true
                    }

                    2 -> {
                        left = decoder1.decodeIntElement(descriptor, 2)
                        bitMask = bitMask or 4
                        shouldContinue = true
                    }

                    3 -> {
                        right = decoder1.decodeIntElement(descriptor, 3)
                        bitMask = bitMask or 8
                        shouldContinue = true
                    }

                    -1 -> shouldContinue = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        decoder1.endStructure(descriptor)
        return Margin(bitMask, top, bottom, left, right)
    }

    /**
     * A side is written only when it is nonzero or the encoder asks for defaults, so a Margin with
     * top 8 and the rest 0 writes just top under the usual settings.
     */
    override fun serialize(encoder: Encoder, value: Margin) {
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        if (encoder1.shouldEncodeElementDefault(descriptor, 0) || value.top != 0) {
            encoder1.encodeIntElement(descriptor, 0, value.top)
        }

        if (encoder1.shouldEncodeElementDefault(descriptor, 1) || value.bottom != 0) {
            encoder1.encodeIntElement(descriptor, 1, value.bottom)
        }

        if (encoder1.shouldEncodeElementDefault(descriptor, 2) || value.left != 0) {
            encoder1.encodeIntElement(descriptor, 2, value.left)
        }

        if (encoder1.shouldEncodeElementDefault(descriptor, 3) || value.right != 0) {
            encoder1.encodeIntElement(descriptor, 3, value.right)
        }

        encoder1.endStructure(descriptor)
    }

    init {
        // The serial name is a fully qualified class name, unlike the short names box and text
        // used by the template serializers; every element is added as optional.
        val serialClassImpl =
            PluginGeneratedSerialDescriptor("com.sendbird.uikit.internal.model.template_messages.Margin", this, 4)
        serialClassImpl.addElement("top", true)
        serialClassImpl.addElement("bottom", true)
        serialClassImpl.addElement("left", true)
        serialClassImpl.addElement("right", true)
        descriptor = serialClassImpl
    }
}
