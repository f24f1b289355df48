/*
 * Converts a CarouselView to and from a structured format through kotlinx.serialization.
 * serialize, deserialize and childSerializers all address the same seven element indices, which
 * the descriptor at the bottom fixes. Writing always emits type and items and drops any other
 * element still equal to its default, unless the format asks for defaults. Reading fills one local
 * per element, sets one bit per element it meets, and passes that mask with the values to the
 * CarouselView constructor.
 */
package template.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonClassDiscriminator

object CarouselViewSerializer : GeneratedSerializer<CarouselView> {

    override fun serialize(encoder: Encoder, value: CarouselView) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, ViewTypeSerializer, value.type)
        run {
            // A null action is omitted, and so is any other optional element whose value equals
            // the default compared here. For example, a carousel with a null action, a Flex 0
            // width, a Flex 1 height, a default ViewStyle and spacing 10 is written as just type
            // and items.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.action != null) {
                compositeOutput.encodeNullableSerializableElement(descriptor, 1, ActionSerializer, value.action)
            }
        }
        run {
            // These literals must stay equal to the defaults declared for CarouselView. If they
            // drift, a value equal to the real default gets written out, or a non-default value
            // that happens to equal the literal is dropped from the output.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.width != Size2(
                    SizeType.Flex,
                    0
                )
            ) {
                compositeOutput.encodeSerializableElement(descriptor, 2, SizeSerializer, value.width)
            }
        }
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.height != Size2(
                    SizeType.Flex,
                    1
                )
            ) {
                compositeOutput.encodeSerializableElement(descriptor, 3, SizeSerializer, value.height)
            }
        }
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.viewStyle != ViewStyle()) {
                compositeOutput.encodeSerializableElement(
                    descriptor,
                    4,
                    ViewStyleSerializer,
                    value.viewStyle
                )
            }
        }
        // Items are required, so they are written even when the list is empty.
        compositeOutput.encodeSerializableElement(
            descriptor,
            5,
            ArrayListSerializer(ItemSerializer),
            value.items
        )
        run {
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.spacing != 10) {
                compositeOutput.encodeIntElement(descriptor, 6, value.spacing)
            }
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Each local starts as null or 0. Any element absent from the input keeps that starting value,
     * and its bit in bitMask0 stays clear.
     */
    override fun deserialize(decoder: Decoder): CarouselView {
        var type: ViewType? = null
        var action: Action? = null
        var width: Size2? = null
        var height: Size2? = null
        var viewStyle: ViewStyle? = null
        var items: List<Item>? = null
        var spacing: Int = 0

        val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        if (compositeInput.decodeSequentially()) {
            // Formats that deliver every element in declaration order
            type = compositeInput.decodeSerializableElement(descriptor, 0, ViewTypeSerializer, null)
            action = compositeInput.decodeNullableSerializableElement(descriptor, 1, ActionSerializer, null)
            width = compositeInput.decodeSerializableElement(descriptor, 2, SizeSerializer, null)
            height = compositeInput.decodeSerializableElement(descriptor, 3, SizeSerializer, null)
            viewStyle = compositeInput.decodeSerializableElement(descriptor, 4, ViewStyleSerializer, null)
            items = compositeInput.decodeSerializableElement(descriptor, 5, ArrayListSerializer(ItemSerializer), null)
            spacing = compositeInput.decodeIntElement(descriptor, 6)
            // 0x7f sets all seven low bits, one per element, because this path reads every
            // element.
            bitMask0 = 0x0000007f
        } else {
            var decoding = true
            while (decoding) {
                // Elements may arrive in any order or not at all, and the loop ends only on
                // DECODE_DONE. Any index other than DECODE_DONE or 0 to 6 ends decoding with
                // UnknownFieldException.
                val i: Int = compositeInput.decodeElementIndex(descriptor)
                when (i) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The value read so far is passed back as the previous value, so a
                        // repeated key is handled by the element's serializer rather than silently
                        // lost.
                        type = compositeInput.decodeSerializableElement(
                            descriptor,
                            0, ViewTypeSerializer, type
                        )
                        // Input holding only type, items and spacing leaves the mask at 0x01 |
                        // 0x20 | 0x40 = 0x61.
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    1 -> {
                        action = compositeInput.decodeNullableSerializableElement(
                            descriptor,
                            1, ActionSerializer, action
                        )
                        bitMask0 = bitMask0 or 0x00000002
                    }
                    2 -> {
                        width = compositeInput.decodeSerializableElement(
                            descriptor,
                            2, SizeSerializer, width
                        )
                        bitMask0 = bitMask0 or 0x00000004
                    }
                    3 -> {
                        height = compositeInput.decodeSerializableElement(
                            descriptor,
                            3, SizeSerializer, height
                        )
                        bitMask0 = bitMask0 or 0x00000008
                    }
                    4 -> {
                        viewStyle = compositeInput.decodeSerializableElement(
                            descriptor,
                            4, ViewStyleSerializer, viewStyle
                        )
                        bitMask0 = bitMask0 or 0x00000010
                    }
                    5 -> {
                        items = compositeInput.decodeSerializableElement(
                            descriptor,
                            5, ArrayListSerializer(ItemSerializer), items
                        )
                        bitMask0 = bitMask0 or 0x00000020
                    }
                    6 -> {
                        spacing = compositeInput.decodeIntElement(descriptor, 6)
                        bitMask0 = bitMask0 or 0x00000040
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Closes the structure before the object is built, so the decoder has left this element
        // before the constructor runs.
        compositeInput.endStructure(descriptor)
        return CarouselView(bitMask0, type, action, width, height, viewStyle, items, spacing)
    }

    /**
     * The order must match descriptor indices 0 to 6. Action's serializer is wrapped with nullable
     * because element 1 may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ViewTypeSerializer,
        ActionSerializer.nullable,
        SizeSerializer,
        SizeSerializer,
        ViewStyleSerializer,
        ArrayListSerializer(ItemSerializer),
        IntSerializer
    )

    /**
     * The boolean in each addElement marks the element as optional. Type and items are required;
     * the other five may be missing from the input.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor(serialName = "carouselView", generatedSerializer = this, elementsCount = 7).apply {
            addElement("type", false)
            addElement("action", true)
            addElement("width", true)
            addElement("height", true)
            addElement("viewStyle", true)
            addElement("items", false)
            addElement("spacing", true)
            // Attaches the same "type" class-discriminator key that ViewParams declares, so this
            // descriptor carries it when the class is handled through that sealed hierarchy.
            pushClassAnnotation(JsonClassDiscriminator.Impl("type"))
        }
}
