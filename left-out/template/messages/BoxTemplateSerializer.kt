/*
 * Reads and writes a BoxTemplate as a structure of eight elements, indexed 0 to 7 as type, action,
 * width, height, viewStyle, align, layout and items. The descriptor built in init fixes those
 * indexes, childSerializers lists element serializers in the same order, and both deserialize and
 * serialize address every element by index, so all three must change together. Decoding gathers
 * each element into a local and records the ones that arrived in a bit mask; encoding leaves out
 * optional elements equal to their defaults unless the encoder asks for defaults.
 */
package template.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonClassDiscriminator

@InternalSerializationApi
object BoxTemplateSerializer : GeneratedSerializer<BoxTemplate> {
    override val descriptor: SerialDescriptor
    /**
     * Position n in this array is the serializer for element n; action and items are wrapped as
     * nullable because their values can be null, and width and height share one Size serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ViewTypeSerializer,
            ActionSerializer.nullable,
            SizeSerializer,
            SizeSerializer,
            ViewStyleSerializer,
            AlignSerializer,
            OrientationSerializer,
            ListSerializer(ViewParams.serializer()).nullable,
        )
    }

    /**
     * Any element missing from the input stays null in its local and is handed to the BoxTemplate
     * constructor together with the mask.
     */
    override fun deserialize(decoder: Decoder): BoxTemplate {
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        var type: ViewType?
        var action: Action?
        var width: Size2?
        var height: Size2?
        var viewStyle: ViewStyle?
        var align: Align?
        var layout: Orientation?
        var items: List<ViewParams>?
        // Bit n is set once element n has been read
        var bitMask: Int
        // When the decoder reports that it will supply every element in index order, each is read
        // once without asking for indexes, and the mask becomes 255, which is bits 0 through 7 set
        // for the eight elements.
        if (decoder1.decodeSequentially()) {
            type = decoder1.decodeSerializableElement(descriptor, 0, ViewTypeSerializer, null)
            action = decoder1.decodeNullableSerializableElement(descriptor, 1, ActionSerializer, null) as Action?
            width = decoder1.decodeSerializableElement(descriptor, 2, SizeSerializer, null)
            height = decoder1.decodeSerializableElement(descriptor, 3, SizeSerializer, null)
            viewStyle = decoder1.decodeSerializableElement(descriptor, 4, ViewStyleSerializer, null)
            align = decoder1.decodeSerializableElement(descriptor, 5, AlignSerializer, null)
            layout = decoder1.decodeSerializableElement(descriptor, 6, OrientationSerializer, null)
            items =
                decoder1.decodeNullableSerializableElement(descriptor, 7, ListSerializer(ViewParams.serializer()), null) as List<ViewParams>?
            bitMask = 255
        } else {
            // Otherwise elements may come in any order or be absent, so every local starts at null
            // and the mask at 0.
            type = null
            action = null
            width = null
            height = null
            viewStyle = null
            align = null
            layout = null
            items = null
            bitMask = 0
            var index: Int
            var shouldContinue: Boolean
            // Index starts at 1 only so the loop condition is true before the first read.
            index = 1
            shouldContinue = index != 0
            while (shouldContinue) {
                // Returns the next element's index, or -1 when the structure is finished, which
                // ends the loop; any other index throws UnknownFieldException. Input holding only
                // type and items ends with a mask of 1 or 128, which is 129.
                index = decoder1.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        // The value read so far is passed as the previous value, so a repeated key
                        // is decoded again with the earlier result handed over.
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
                        layout = decoder1.decodeSerializableElement(descriptor, 6, OrientationSerializer, layout)
                        bitMask = bitMask or 64
                        shouldContinue = true
                    }

                    // Items is a nullable list of ViewParams, so an explicit null is accepted and
                    // still sets bit 7.
                    7 -> {
                        items =
                            decoder1.decodeNullableSerializableElement(descriptor, 7, ListSerializer(ViewParams.serializer()), items) as List<ViewParams>?
                        bitMask = bitMask or 128
                        shouldContinue = true
                    }

                    -1 -> shouldContinue = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        decoder1.endStructure(descriptor)
        val local = BoxTemplate(bitMask, type, action, width, height, viewStyle, align, layout, items)
        return local
    }

    /**
     * Type is always written; each optional element is written only when
     * shouldEncodeElementDefault returns true for its index or when its value differs from the
     * default it is compared against.
     */
    override fun serialize(encoder: Encoder, value: BoxTemplate) {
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

        // Width's default is Size2(SizeType.Flex, 0) and height's is Size2(SizeType.Flex, 1); the
        // checks use equality, so a size equal to the default is left out.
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

        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.layout != Orientation.Row) {
            output.encodeSerializableElement(serialDesc, 6, OrientationSerializer, self.layout)
        }

        // A null items list counts as the default, so with the usual settings a box without items
        // writes no items key.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.items != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, ListSerializer(ViewParams.serializer()), self.items)
        }

        encoder1.endStructure(descriptor)
    }

    /**
     * Registers the eight element names in index order; the boolean marks whether the element may
     * be absent from the input, and only type is marked required.
     */
    init {
        val serialClassImpl = PluginGeneratedSerialDescriptor("box", this, 8)
        serialClassImpl.addElement("type", false)
        serialClassImpl.addElement("action", true)
        serialClassImpl.addElement("width", true)
        serialClassImpl.addElement("height", true)
        serialClassImpl.addElement("viewStyle", true)
        serialClassImpl.addElement("align", true)
        serialClassImpl.addElement("layout", true)
        serialClassImpl.addElement("items", true)
        // Attaches a JsonClassDiscriminator naming type as the class discriminator key for JSON.
        serialClassImpl.pushClassAnnotation(JsonClassDiscriminator("type"))
        descriptor = serialClassImpl
    }
}
