/*
 * Captures every argument of Dropdown.DropdownMenu and replays them in order on invoke, so one
 * entry can be passed around as a value. The textStyle field is a Painter and goes to the icon
 * parameter.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import kotlin.jvm.internal.Lambda

class DropdownItemLambda(
    private val modifier: Modifier,
    private val value: Any?,
    private val onItemSelected: Function1<Any?, Unit>,
    private val enabled: Boolean,
    private val text: String,
    private val textStyle: Painter?,
    private val color: Color,
    private val showMenu: Boolean
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        Dropdown.DropdownMenu(
            modifier,
            value,
            onItemSelected,
            enabled,
            text,
            textStyle,
            color,
            showMenu
        )
    }
}
