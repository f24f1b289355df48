/*
 * Attaches the stored FocusRequester to the given modifier. focusTarget must be non-null when
 * invoke runs, because the !! operator throws otherwise.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlin.jvm.internal.Lambda

class FocusConditionalLambda(
    private val focusTarget: FocusRequester?,
    private val variant: Int
) : Lambda<Modifier>(3) {
    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier = modifier.focusRequester(focusTarget!!)
}
