/*
 * Builds an empty FrameLayout that carries Sendbird UIKit's container view id, for the given
 * context.
 */
package app.details

import android.content.Context
import android.view.View
import android.widget.FrameLayout

object ContainerViewFactory : Function1<Context, View> {
    override fun invoke(context: Context): View {
        return FrameLayout(context).apply {
            id = com.sendbird.uikit.R.id.container
        }
    }
}
