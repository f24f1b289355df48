/*
 * Converts a Padding with four integer sides to and from a structured format, using indices 0 to 3
 * for top, bottom, left and right in both directions. Every side is optional with a default of 0:
 * writing skips a zero side unless the format asks for defaults, and reading leaves a missing side
 * at 0. Reading also builds a bit mask of the sides it saw and passes it with the values to the
 * Padding constructor.
 */
package template.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaddingSerializer : GeneratedSerializer<Padding> {


    /**
     * The true flag on each element marks it optional, so an empty object is accepted as input.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor(serialName = "com.sendbird.uikit.internal.model.template_messages.Padding", generatedSerializer = this, elementsCount = 4).apply {
            addElement("top", true)
            addElement("bottom", true)
            addElement("left", true)
            addElement("right", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        IntSerializer,
        IntSerializer,
        IntSerializer
    )

    override fun serialize(encoder: Encoder, value: Padding) {
        val compositeOutput = encoder.beginStructure(descriptor)
        run {
            // A side equal to 0 is left out, so a padding with top 8 and every other side 0 writes
            // only top.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.top != 0) {
                compositeOutput.encodeIntElement(descriptor, 0, value.top)
            }
        }
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.bottom != 0) {
                compositeOutput.encodeIntElement(descriptor, 1, value.bottom)
            }
        }
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.left != 0) {
                compositeOutput.encodeIntElement(descriptor, 2, value.left)
            }
        }
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.right != 0) {
                compositeOutput.encodeIntElement(descriptor, 3, value.right)
            }
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Padding {
        // Starting at 0 matches the value the encoder treats as the default, so a side omitted on
        // write reads back as 0.
        var top: Int = 0
        var bottom: Int = 0
        var left: Int = 0
        var right: Int = 0

        val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        if (compositeInput.decodeSequentially()) {
            // Formats that deliver every element in declaration order
            top = compositeInput.decodeIntElement(descriptor, 0)
            bottom = compositeInput.decodeIntElement(descriptor, 1)
            left = compositeInput.decodeIntElement(descriptor, 2)
            right = compositeInput.decodeIntElement(descriptor, 3)
            // 0x0f sets the four low bits, one per side, since this path reads all of them.
            bitMask0 = 0x0000000f
        } else {
            var decoding = true
            while (decoding) {
                // Reading {"top":4,"left":2} visits indices 0 and 2, giving top 4, left 2 and a
                // mask of 0x1 | 0x4 = 0x5, while bottom and right stay 0. Any index other than
                // DECODE_DONE or 0 to 3 throws UnknownFieldException.
                val i: Int = compositeInput.decodeElementIndex(descriptor)
                when (i) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        top = compositeInput.decodeIntElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    1 -> {
                        bottom = compositeInput.decodeIntElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x00000002
                    }
                    2 -> {
                        left = compositeInput.decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x00000004
                    }
                    3 -> {
                        right = compositeInput.decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 0x00000008
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeInput.endStructure(descriptor)
        return Padding(bitMask0, top, bottom, left, right)
    }
}
