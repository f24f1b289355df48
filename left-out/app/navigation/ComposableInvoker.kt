/*
 * Calls DiscoverySettingsSection again with the captured visibility and a mask built from the
 * captured changed value with its lowest bit set.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.util.DiscoverySettingsSection

class ComposableInvoker(
    val visible: Boolean,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        val updatedFlags = updateChangedFlags(changed or 1)
        DiscoverySettingsSection(visible, composer, updatedFlags)
    }
}
