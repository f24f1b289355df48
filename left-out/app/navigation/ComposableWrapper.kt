/*
 * Stores every argument of a row call so Compose can call it again as a function of Composer and
 * Int. Index 0 reruns CollectionUtils.SubtitledRow, and any other index passes the same seven
 * arguments to d_2.f.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.camera.CollectionUtils
import com.bumptech.glide.d_2

// Re-runs one of two row composables with the captured arguments.
class ComposableWrapper(
    val theme: Modifier,
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    private val changed: Int,
    private val defaults: Int,
    private val index: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Both branches build their mask from the captured changed value with its lowest bit set,
        // and pass defaults through as captured.
        when (index) {
            0 -> {
                CollectionUtils.SubtitledRow(
                    theme,
                    title,
                    subtitle,
                    enabled,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
            else -> {
                d_2.f(
                    theme,
                    title,
                    subtitle,
                    enabled,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
        }
    }
}
