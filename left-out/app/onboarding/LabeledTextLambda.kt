/*
 * Captures a modifier, a text and a colour, then forwards them unchanged to LabeledText on invoke,
 * so the call can be stored and run later.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda
import labels.LabeledText

class LabeledTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val color: Color
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        LabeledText(
            modifier,
            text,
            color
        )
    }
}
