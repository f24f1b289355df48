/*
 * Two composables put a PrimaryButton in a Column. One passes onClick straight through. The other
 * remembers a wrapper lambda keyed on onClick.
 */
package app.ui.actions2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.buttons.PrimaryButton

@Composable
internal fun LabeledTextButton(
    text: String,
    onClick: () -> Unit,
) {
    // The button receives the caller's lambda itself, so a new onClick instance each recomposition
    // reaches PrimaryButton unchanged.
    Column {
        PrimaryButton(text, onClick)
    }
}

@Composable
internal fun WrappedLabeledTextButton(
    text: String,
    onClick: () -> Unit,
) {
    Column {
        // The click handler is wrapped once per onClick instance.
        val click = remember(onClick) { { onClick() } }
        PrimaryButton(text, click)
    }
}
