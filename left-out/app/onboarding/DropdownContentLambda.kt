/*
 * Holds two modifiers, a focus requester, a label, an index and composable content. On invoke it
 * passes them unchanged, in constructor order, to OtpTextField and keeps no state of its own.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import components.OtpTextField
import kotlin.jvm.internal.Lambda

class DropdownContentLambda(
    private val modifier: Modifier,
    private val menuModifier: Modifier,
    private val menuState: FocusRequester,
    private val label: String,
    private val index: Int,
    private val content: @Composable () -> Unit
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        OtpTextField(
            modifier,
            menuModifier,
            menuState,
            label,
            index,
            content
        )
    }
}
