/*
 * Draws a generic pick list whose content is driven entirely by the caller. It holds no selection
 * of its own, only the search field's text, and reports taps through onToggle, onSwitch, onQuery
 * and onSave. A tick therefore shows only once the caller's selected collection contains the item,
 * and the switch only moves when the caller passes a new checked value.
 */
package browsing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.appColors
import so.nymph.android.R

/**
 * The plain pick list of the search and like-filter sub-screens: a title, an optional
 * search field, the options to tick, an optional switch (deal-breaker, or "open to everyone") and save.
 */
@Composable
internal fun <T> PicksContent(
    title: String,
    items: List<T>,
    selected: Collection<T>,
    label: (T) -> String,
    onToggle: (T) -> Unit,
    onSave: () -> Unit,
    switch: Pair<String, Boolean>? = null,
    switchEnabled: Boolean = true,
    onSwitch: (Boolean) -> Unit = {},
    onQuery: ((String) -> Unit)? = null,
) {
    Column(Modifier.fillMaxSize().background(appColors().background).padding(16.dp)) {
        Text(title, color = appColors().primaryText)
        // The search field appears only when onQuery is given. Its text is remembered here, so
        // each keystroke updates both the field and the caller; what items then holds is up to the
        // caller.
        if (onQuery != null) {
            var query by remember { mutableStateOf("") }
            TextField(query, { query = it; onQuery(it) }, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.search)) })
        }
        // weight(1f) gives the list the height left over after the title, the optional field, the
        // switch and the save button, so the button stays on screen however long the list is.
        LazyColumn(Modifier.weight(1f)) {
            items(items) { item ->
                Row(Modifier.fillMaxWidth().clickable { onToggle(item) }, verticalAlignment = Alignment.CenterVertically) {
                    // The row click and the checkbox both call onToggle. The tick tests membership
                    // with `in` on selected, which uses equality, so two equal items in the list
                    // show the same tick.
                    Checkbox(checked = item in selected, onCheckedChange = { onToggle(item) })
                    Text(label(item), color = appColors().primaryText)
                }
            }
        }
        // A null switch leaves out the whole row. The pair gives its label and checked value, and
        // switchEnabled greys it out without hiding it.
        switch?.let { (text, checked) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text, color = appColors().primaryText, modifier = Modifier.weight(1f))
                Switch(checked = checked, enabled = switchEnabled, onCheckedChange = onSwitch)
            }
        }
        // Save only calls onSave; closing the screen is left to the caller, and the search screens
        // pop on a view-model event.
        Button(onClick = onSave, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.save_button)) }
    }
}
