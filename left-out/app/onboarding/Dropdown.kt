/*
 * Draws one selectable list entry in Compose: a row holding an optional tinted icon, a label that
 * takes the free width and a checkbox showing the enabled flag. Tapping the entry and toggling the
 * checkbox both report the same value through onItemSelected. The caller therefore owns the
 * selection state and must recompose with a new enabled flag.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import io.ktor.utils.io.d0_2
import so.nymph.android.design_system.bodyStyle
import theme.spacing
import theme.typography
import ui.SelectionCheckbox
import ui.appColors
import ui.dividerColors
import ui.itemBackground

object Dropdown {
    /**
     * Minimum entry width in dp, so a short label still gives a row at least 50 dp wide.
     */
    const val minWidth = 50f

    // Clickable row with an optional icon, the label and a checkbox; an optional divider below.
    @Composable
    fun DropdownMenu(
        modifier: Modifier = Modifier,
        value: Any?,
        onItemSelected: (Any?) -> Unit,
        enabled: Boolean,
        text: String,
        icon: Painter? = null,
        color: Color = appColors().iconTint,
        showMenu: Boolean = true
    ) {
        // The click handler sits on the whole column, so a tap on the icon, the label or the area
        // below the row selects the item.
        Column(
            modifier = modifier
                .defaultMinSize(minWidth = minWidth.dp)
                .background(itemBackground())
                .clickable { onItemSelected(value) }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(
                        painter = icon,
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 16.dp),
                        tint = color
                    )
                }

                // Weight 1f with fill makes the label take the row's spare width, which pushes the
                // checkbox to the trailing edge.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .padding(start = spacing().horizontal),
                    style = bodyStyle(typography())
                )
                // The new checked value is ignored; value is reported instead, just as for a row
                // click.
                SelectionCheckbox(
                    modifier = Modifier.padding(horizontal = spacing().horizontal),
                    checked = enabled,
                    onCheckedChange = { onItemSelected(value) }
                )
            }
            // When showMenu is false nothing follows the row; otherwise d0_2.m gets a full-width,
            // horizontally padded modifier and the divider line colour.
            if (showMenu) {
                d0_2.m(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing().horizontal),
                    dividerColors().line
                )
            }
        }
    }
}
