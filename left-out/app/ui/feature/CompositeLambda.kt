package app.ui.feature

import app.text.drawItemList
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.infoBanner
import app.ui.compose.interleaveBits

// Recomposition lambda: calls infoBanner again with the captured arguments and updated change flags.
fun CompositeLambda(
    modifier: Modifier,
    text: String,
    secondaryText: String,
    enabled: Boolean,
    label: String,
    isBold: Boolean,
    onClick: () -> Unit,
    changed: Int,
    defaultFlags: Int
): (Composer, Int) -> Unit = { composer, _ ->
    infoBanner(modifier, text, secondaryText, enabled, label, isBold, onClick, composer, interleaveBits(changed or 1), defaultFlags)
}

// Recomposition lambda: calls drawItemList again with the captured arguments and updated change flags.
fun CompositeLambda(
    text: String,
    enabled: Boolean,
    value: Int?,
    isBold: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    content: (Any?, Any?, Any?) -> Any?,
    changed: Int,
    defaultFlags: Int
): (Composer, Int) -> Unit = { composer, _ ->
    drawItemList(text, enabled, value, isBold, onClick, onDismiss, content, composer, interleaveBits(changed or 1), defaultFlags)
}
