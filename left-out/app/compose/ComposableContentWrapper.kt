/*
 * Wraps a modifier and a content lambda as a composable function value. Mode 0 renders through
 * ContentHosts.host and any other mode through ContentContainers.container, each given the stored
 * flags with bit 1 set.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.flags.ChangedFlags
import app.widgets.ContentContainers

class ComposableContentWrapper(
    private val modifier: Modifier,
    private val content: (Composer, Int) -> Unit,
    private val changedFlags: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> ContentHosts.host(modifier, content, composer, ChangedFlags.update(changedFlags or 1))
            else -> ContentContainers.container(modifier, content, composer, ChangedFlags.update(changedFlags or 1))
        }
    }
}
