package reasonitems

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.palette.appColors
import app.strings.StringResolver
import app.theme.AppTheme
import so.nymph.shared.resources.StringKeys

/**
 * The reasons survey's options (feedback/ui/ReasonListContent), one row each, [selected] marked.
 * A pick leaves the descriptions as typed (the view model tracks each one that was set), so
 * [onDescriptionChange] is taken as the caller passes it and not called.
 */
@Suppress("UNUSED_PARAMETER")
fun LazyListScope.reasonOptions(
    options: List<String>,
    selected: String?,
    onDescriptionChange: (String) -> Unit,
    onSelect: (String) -> Unit,
) {
    items(options) { option ->
        Row(
            Modifier.fillMaxWidth().selectable(option == selected, role = Role.RadioButton) {
                onSelect(option)
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = option == selected, onClick = null)
            Text(option, color = appColors().primaryText)
        }
    }
}

/** The survey's free text for the picked option. */
fun LazyListScope.descriptionField(text: String?, stringResolver: StringResolver, onChange: (String) -> Unit) {
    item {
        OutlinedTextField(
            value = text.orEmpty(),
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.LocalDimensions.current.regular),
            placeholder = { Text(stringResolver(StringKeys.tellUsWhatHappened)) },
        )
    }
}
