package app.ui.feature

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.interleaveBits
import app.ui.compose.upgradeOptions

// Recomposition lambda: calls upgradeOptions again with the captured arguments and updated change flags.
fun OptionLambda(modifier: Modifier, enabled: Boolean, selected: Boolean, checked: Boolean, title: String, subtitle: String, onClick: () -> Unit, onLongClick: () -> Unit, changed: Int): (Composer, Int) -> Unit = { composer, _ ->
    upgradeOptions(modifier, enabled, selected, checked, title, subtitle, onClick, onLongClick, composer, interleaveBits(changed or 1))
}
