/*
 * Stores every argument of one HeroImage.render call and replays that call when invoked with a
 * Composer. Only the first flag word changes; the other stored values are forwarded as they are.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ArgComposable(
    val modifier: Modifier,
    val contentModifier: Modifier,
    val enabled: Boolean,
    val title: String,
    val subtitle: String,
    val style: Int,
    val label: String,
    val hint: String,
    val checked: Boolean,
    val changed: Int,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        // The changedValue parameter is not read. Instead, changed has bit 0 forced on before
        // going through ChangedFlags.update, so 4 becomes 5 and 5 stays 5.
        HeroImage.render(
            modifier,
            contentModifier,
            enabled,
            title,
            subtitle,
            style,
            label,
            hint,
            checked,
            composer,
            ChangedFlags.update(changed or 1),
            changedFlags,
        )
    }
}
