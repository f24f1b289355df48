/*
 * Declares the sealed base for template views, which is serialized polymorphically under a "type"
 * key, and sizes an Android view from its width and height. applyLayout turns each Size2 into a
 * layout-param dimension and, inside a LinearLayout, a weight. The companion caches the
 * sealed-class serializer that the factory builds.
 */
package template.messages

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy

@Serializable
@JsonClassDiscriminator("type")
sealed class ViewParams {
    abstract val type: ViewType
    abstract val width: Size2
    abstract val height: Size2
    abstract val action: Action?

    fun applyLayout(context: Context, layoutParams: ViewGroup.LayoutParams, orientation: Orientation) {
        val resources = context.resources
        // Fixed sizes go through e_2.B with the resources. Any other size type writes its value
        // unchanged, so a Flex height with value 1 sets layoutParams.height to 1.
        val heightPx = if (height.type == SizeType.Fixed) {
            com.bumptech.glide.e_2.B(resources, height.value)
        } else {
            height.value
        }
        val widthPx = if (width.type == SizeType.Fixed) {
            com.bumptech.glide.e_2.B(resources, width.value)
        } else {
            width.value
        }

        layoutParams.width = widthPx
        layoutParams.height = heightPx
        // The weight follows the main axis: a row uses the width's weight and a column uses the
        // height's. Other LayoutParams types get no weight.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.weight = when (orientation) {
                Orientation.Row -> width.weight
                Orientation.Column -> height.weight
            }
        }
    }

    companion object {

        val serializerLazy = buildLazySerializer()

        /**
         * With PUBLICATION, concurrent first callers may each run the factory, but only one result
         * is stored and returned to all of them.
         */
        private fun buildLazySerializer(): Lazy<KSerializer<ViewParams>> =
            lazy(LazyThreadSafetyMode.PUBLICATION, ViewParamsSerializerFactory)
    }
}
