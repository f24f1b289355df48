/*
 * Holds the full argument list of one OnboardingComponents.call and replays it with a Composer
 * when invoked. It carries three flag words. changed gets bit 0 forced on before
 * ChangedFlags.update. changedAux goes through ChangedFlags.update unaltered. defaultFlags is
 * passed through untouched.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.SharedFlow

internal class ComposeInvoker(
    val modifier: Modifier,
    val content: @Composable () -> Unit,
    val timeout: Long,
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    val checked: Boolean,
    val selected: Boolean,
    val expanded: Boolean,
    val visible: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val events: SharedFlow<*>,
    val onChange: (Boolean) -> Unit,
    val trailingContent: @Composable () -> Unit,
    val leadingContent: @Composable () -> Unit,
    val modifierFactory: @Composable Modifier.() -> Modifier,
    val changed: Int,
    val changedAux: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        // The changedValue parameter is not used. For example, changed 8 is sent to update as 9,
        // while changedAux 8 is sent as 8.
        OnboardingComponents.call(
            modifier,
            content,
            timeout,
            title,
            subtitle,
            enabled,
            checked,
            selected,
            expanded,
            visible,
            onClick,
            onLongClick,
            events,
            onChange,
            trailingContent,
            leadingContent,
            modifierFactory,
            composer,
            ChangedFlags.update(changed or 1),
            ChangedFlags.update(changedAux),
            defaultFlags,
        )
    }
}
