/*
 * When invoked, builds either a layout node from a new LayoutNodeFactory or a list loaded through
 * a ChannelCollectionSink's source. The constructor slots are untyped, so each branch casts them
 * to the types it needs, and a mismatch throws ClassCastException.
 */
package app.channel.wiring

import android.content.Context
import androidx.compose.ui.node.Owner
import app.saveable.ValueValidator
import compose.runtime.ComposeContext

// One class for two factories; kind picks which one runs.
class ViewFactoryLambda(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val index: Int,
    val fifth: Any,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Only the factory's layoutNode is returned, read right after construction.
            0 -> {
                LayoutNodeFactory(
                    first as Context,
                    second as (Any?) -> Any?,
                    third as ComposeContext,
                    fourth as ValueValidator,
                    index,
                    fifth as Owner,
                ).layoutNode
            }

            else -> (((first as ChannelCollectionSink).host.source as CollectionSource).loader.load(
                second as CollectionOwner,
                third as ChannelOption,
                fourth as ChannelOptionB,
                index,
                fifth as CollectionEvent,
            ) as Iterable<*>).toList()
        }
    }
}
