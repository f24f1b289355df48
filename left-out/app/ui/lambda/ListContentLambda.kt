/*
 * Holds every argument of one StringUtils.ListContent call so that call can be repeated later with
 * a fresh composer. The changed value given to invoke is ignored; the saved changed and defaults
 * fields are used instead.
 */
package app.ui.lambda

import app.flow.UpsertResult
import app.resume.steps.StringUtils
import app.ui.compose.AppEventsUtils
import app.ui.layout.Arrangement2
import app.ui.layout.BoxScope
import app.ui.layout.FlingBehavior2
import app.ui.modifier.Modifier2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Re-invokes the list content with the captured arguments when its scope restarts
class ListContentLambda(val host: Direction, val modifier: Modifier2, val contentScope: LikeToggled, val scrollState: BoxScope, val reverse: Boolean, val flingBehavior: FlingBehavior2, val arrangement: Arrangement2, val padding: UpsertResult, val enabled: Boolean, val content: Function1<Any?, Any?>, val changed: Int, val defaults: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is forced on in the saved flags before AppEventsUtils.interleaveBits: a stored
        // changed of 4 is passed as interleaveBits(5). defaults goes through unchanged.
        StringUtils.ListContent(this.host, this.modifier, this.contentScope, this.scrollState, this.reverse, this.flingBehavior, this.arrangement, this.padding, this.enabled, this.content, composer, AppEventsUtils.interleaveBits(this.changed or 1), this.defaults)
    }
}
