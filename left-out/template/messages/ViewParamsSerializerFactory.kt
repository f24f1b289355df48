/*
 * Builds the polymorphic serializer for ViewParams, pairing six subclasses with their serializers
 * by position and tagging it with the "type" discriminator.
 */
package template.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.json.JsonClassDiscriminator

internal object ViewParamsSerializerFactory : Function0<KSerializer<ViewParams>> {
    override fun invoke(): KSerializer<ViewParams> {
        // The class array and the serializer array must line up index by index. Adding a subclass
        // means inserting its class and its serializer at the same position in both arrays.
        return SealedClassSerializer("com.sendbird.uikit.internal.model.template_messages.ViewParams", ViewParams::class,
            arrayOf(
                BoxTemplate::class,
                ButtonParams::class,
                CarouselView::class,
                TextParams::class,
                VideoParams::class,
                TextTemplate::class),
            arrayOf(
                BoxTemplateSerializer,
                ButtonParamsSerializer,
                CarouselViewSerializer,
                TextParamsSerializer,
                VideoParamsSerializer,
                TextTemplateSerializer),
            arrayOf(JsonClassDiscriminator.Impl("type")))
    }
}
