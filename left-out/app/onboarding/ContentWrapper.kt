/*
 * Stores the arguments of one Components.render call and replays them each time it is invoked with
 * a composer.
 */
package app.onboarding

import xt.Components
import compose.runtime.j_2
import app.ui.compose.h_2

class ContentWrapper(
    private val text: String,
    private val action: Function0<Unit>,
    private val enabled: Boolean,
    private val content: Function3<*, *, *, *>,
    private val timeoutMillis: Long,
    private val changed: Int,
    private val flags: Int
) : Function2<j_2, Int, Unit> {
    
    override fun invoke(composer: j_2, changedValue: Int) {
        // The incoming changedValue is ignored; the stored changed value is sent with its lowest
        // bit forced on (6 becomes 7), then passed through h_2.t.
        Components.render(
            text, action, enabled, content, timeoutMillis,
            composer, h_2.t(changed or 1), flags
        )
    }
}
