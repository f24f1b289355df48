package app.ui.feature

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.interleaveBits
import app.common.MessageCard

// Recomposition lambda: calls MessageCard again with the captured arguments and updated change flags.
fun ProgressLambda(modifier: Modifier, progress: Int, text: String, enabled: Boolean, label: String, onClick: () -> Unit, changed: Int, defaultFlags: Int): (Composer, Int) -> Unit = { composer, _ ->
    MessageCard(modifier, progress, text, enabled, label, onClick, composer, interleaveBits(changed or 1), defaultFlags)
}
