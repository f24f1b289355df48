/*
 * Reads and writes a TextTemplate as nine elements: type, action, width, height, viewStyle and
 * align at indexes 0 to 5, as in the box template, then text, maxTextLines and textStyle at 6 to
 * 8. The init descriptor, childSerializers and both conversion methods rely on those indexes
 * matching. Decoding records which elements arrived in a bit mask passed to the TextTemplate
 * constructor; encoding always writes type and text and skips other elements equal to their
 * defaults unless the encoder wants defaults.
 */
package template.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonClassDiscriminator

@InternalSerializationApi
object TextTemplateSerializer : GeneratedSerializer<TextTemplate> {
    override val descriptor: SerialDescriptor
    /**
     * Index 6 is a plain String serializer and index 7 a nullable Int, matching text being
     * non-null and maxTextLines nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ViewTypeSerializer,
            ActionSerializer.nullable,
            SizeSerializer,
            SizeSerializer,
            ViewStyleSerializer,
            AlignSerializer,
            String.serializer(),
            Int.serializer().nullable,
            TextStyleSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): TextTemplate {
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        var type: ViewType?
        var action: Action?
        var width: Size2?
        var height: Size2?
        var viewStyle: ViewStyle?
        var align: Align?
        var text: String?
        var maxTextLines: Int?
        var textStyle: TextStyle?
        // Bit n is set once element n has been read
        var bitMask: Int
        // Sequential mode reads all nine elements in index order; text uses decodeStringElement
        // directly rather than a serializer.
        if (decoder1.decodeSequentially()) {
            type = decoder1.decodeSerializableElement(descriptor, 0, ViewTypeSerializer, null)
            action = decoder1.decodeNullableSerializableElement(descriptor, 1, ActionSerializer, null) as Action?
            width = decoder1.decodeSerializableElement(descriptor, 2, SizeSerializer, null)
            height = decoder1.decodeSerializableElement(descriptor, 3, SizeSerializer, null)
            viewStyle = decoder1.decodeSerializableElement(descriptor, 4, ViewStyleSerializer, null)
            align = decoder1.decodeSerializableElement(descriptor, 5, AlignSerializer, null)
            text = decoder1.decodeStringElement(descriptor, 6)
            maxTextLines = decoder1.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), null) as Int?
            textStyle = decoder1.decodeSerializableElement(descriptor, 8, TextStyleSerializer, null)
            // 511 has bits 0 through 8 set, one for each element.
            bitMask = 511
        } else {
            // In the indexed path every local, text included, starts at null and the mask at 0, so
            // an element absent from the input reaches the constructor as null with its bit clear.
            type = null
            action = null
            width = null
            height = null
            viewStyle = null
            align = null
            text = null
            maxTextLines = null
            textStyle = null
            bitMask = 0
            var index: Int
            var shouldContinue: Boolean
            index = 1
            shouldContinue = index != 0
            while (shouldContinue) {
                // Decoding stops on -1 and throws UnknownFieldException for unknown indexes; input
                // holding only type and text gives a mask of 1 or 64, which is 65.
                index = decoder1.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        type = decoder1.decodeSerializableElement(descriptor, 0, ViewTypeSerializer, type)
                        bitMask = bitMask or 1
                        shouldContinue = true
                    }

                    1 -> {
                        action = decoder1.decodeNullableSerializableElement(descriptor, 1, ActionSerializer, action)
                        bitMask = bitMask or 2
                        shouldContinue = true
                    }

                    2 -> {
                        width = decoder1.decodeSerializableElement(descriptor, 2, SizeSerializer, width)
                        bitMask = bitMask or 4
                        shouldContinue = true
                    }

                    3 -> {
                        height = decoder1.decodeSerializableElement(descriptor, 3, SizeSerializer, height)
                        bitMask = bitMask or 8
                        shouldContinue = true
                    }

                    4 -> {
                        viewStyle = decoder1.decodeSerializableElement(descriptor, 4, ViewStyleSerializer, viewStyle)
                        bitMask = bitMask or 16
                        shouldContinue = true
                    }

                    5 -> {
                        align = decoder1.decodeSerializableElement(descriptor, 5, AlignSerializer, align)
                        bitMask = bitMask or 32
                        shouldContinue = true
                    }

                    6 -> {
                        // Text takes no previous value, so a repeated text key simply replaces the
                        // earlier string.
                        text = decoder1.decodeStringElement(descriptor, 6)
                        bitMask = bitMask or 64
                        shouldContinue = true
                    }

                    7 -> {
                        // An explicit null for maxTextLines is accepted and still sets bit 7,
                        // value 128.
                        maxTextLines =
                            decoder1.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), maxTextLines) as Int?
                        bitMask = bitMask or 128
                        shouldContinue = true
                    }

                    // TextStyle is the last element; its bit, 256, is the highest the mask holds
                    // here.
                    8 -> {
                        textStyle = decoder1.decodeSerializableElement(descriptor, 8, TextStyleSerializer, textStyle)
                        bitMask = bitMask or 256
                        shouldContinue = true
                    }

                    -1 -> shouldContinue = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        decoder1.endStructure(descriptor)
        val local = TextTemplate(bitMask, type, action, width, height, viewStyle, align, text, maxTextLines, textStyle)
        return local
    }

    /**
     * Elements are written one at a time: type and text unconditionally, the others only when they
     * differ from their defaults or shouldEncodeElementDefault returns true.
     */
    override fun serialize(encoder: Encoder, value: TextTemplate) {
        val descriptor = descriptor
        val encoder1 = encoder.beginStructure(descriptor)
        val self = value
        val output = encoder1
        val serialDesc = descriptor
        ViewParams.`write$Self`(value, encoder1, descriptor)
        output.encodeSerializableElement(serialDesc, 0, ViewTypeSerializer, self.type)
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.action != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, ActionSerializer, self.action)
        }

        // Width and height compare against the same defaults as the box serializer,
        // Size2(SizeType.Flex, 0) and Size2(SizeType.Flex, 1), so a template sized that way writes
        // neither.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.width != Size2(SizeType.Flex, 0)) {
            output.encodeSerializableElement(serialDesc, 2, SizeSerializer, self.width)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.height != Size2(SizeType.Flex, 1)) {
            output.encodeSerializableElement(serialDesc, 3, SizeSerializer, self.height)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.viewStyle != ViewStyle(null, null, null, 127)) {
            output.encodeSerializableElement(serialDesc, 4, ViewStyleSerializer, self.viewStyle)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.align != Align()) {
            output.encodeSerializableElement(serialDesc, 5, AlignSerializer, self.align)
        }

        // Text has no default to skip to, so it is written every time, even when empty.
        output.encodeStringElement(serialDesc, 6, self.text)
        // A null maxTextLines is the default and is left out, so only a set line limit such as 2
        // is written.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.maxTextLines != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, Int.serializer(), self.maxTextLines)
        }

        // The textStyle default is compared as a whole value, so changing any one of its fields
        // puts the entire textStyle into the output.
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.textStyle != TextStyle(null, null, null, 7)) {
            output.encodeSerializableElement(serialDesc, 8, TextStyleSerializer, self.textStyle)
        }

        encoder1.endStructure(descriptor)
    }

    /**
     * Builds the descriptor with serial name text and nine elements; type and text are the two
     * marked required, and the class is tagged with a JsonClassDiscriminator keyed on type.
     */
    init {
        val serialClassImpl = PluginGeneratedSerialDescriptor("text", this, 9)
        serialClassImpl.addElement("type", false)
        serialClassImpl.addElement("action", true)
        serialClassImpl.addElement("width", true)
        serialClassImpl.addElement("height", true)
        serialClassImpl.addElement("viewStyle", true)
        serialClassImpl.addElement("align", true)
        serialClassImpl.addElement("text", false)
        serialClassImpl.addElement("maxTextLines", true)
        serialClassImpl.addElement("textStyle", true)
        serialClassImpl.pushClassAnnotation(JsonClassDiscriminator("type"))
        descriptor = serialClassImpl
    }
}
