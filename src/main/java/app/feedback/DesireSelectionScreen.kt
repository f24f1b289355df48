/*
 * Draws the desire picker on a Voyager screen from MyLikesViewModel's state and sends input back
 * to it. Search text and chip taps go through SelectionEventEmitter, and Save goes through
 * SelectionActionEmitter. A one-shot event stream drives navigation and errors, so the screen
 * closes only when the view model reports the save as done.
 */
package app.feedback

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.component.AppButton
import app.modules.ButtonConfig
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.MyLikesViewModel
import app.profile.DesiresSaved
import app.profile.ShowErrorEvent
import app.theme.appTypography
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * The desire selection (MyLikesViewModel, as SelectionScreenContent, SuggestionsSheet and
 * ResourceIconContent draw it; those stay out on obfuscated Compose helpers): a search field, the
 * desires as chips (at most 10 picked), "More desires" for a desire suggestion by e-mail, and Save;
 * the save's done-event closes the screen.
 */
class DesireSelectionScreen : Screen {
    /**
     * Voyager tells screens apart in its stack by this key, which getScreenKey builds from this
     * screen instance.
     */
    override val key: String get() = getScreenKey(this)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The initializer runs only when the owner has no MyLikesViewModel yet, so Koin is asked
        // once and recompositions keep the same instance and its state.
        val viewModel = viewModel { koin.get<MyLikesViewModel>() }
        val state by viewModel.state.collectAsState()
        // The search text lives here, not in the view model, and starts empty whenever the screen
        // enters composition again.
        var query by remember { mutableStateOf("") }
        // Keyed on the view model, so collection starts once, restarts only for a different
        // instance, and stops when the screen leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    // Popping returns to the previous screen once the save is confirmed; an error
                    // shows a long toast with the throwable's message, or its toString when the
                    // message is null.
                    DesiresSaved -> navigator.pop()
                    is ShowErrorEvent -> Toast.makeText(context, event.throwable.message ?: event.throwable.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
        Column(Modifier.fillMaxSize().background(appColors().background).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.my_desires), style = appTypography().displayStyle(), color = appColors().primaryText)
            // Shows the picked count against the limit, for example 3/10.
            Text("${state.selectedDesires.size}/${state.maxDesires}", style = appTypography().bodyStyle(), color = appColors().secondaryText)
            // Each keystroke updates the local query first, then hands the new text to
            // SelectionEventEmitter with kind 1.
            OutlinedTextField(
                value = query,
                onValueChange = { query = it; SelectionEventEmitter(viewModel, 1)(it) },
                label = { Text(stringResource(R.string.search)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // With no desires in state this note appears, and the chip row below still composes,
            // empty.
            if (state.allDesires.isEmpty()) {
                Text(stringResource(R.string.no_results), style = appTypography().bodyStyle(), color = appColors().primaryText)
            }
            FlowRow(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)) {
                // A chip is selected when its desire is in selectedDesires, which relies on the
                // desire's equality; a tap sends that desire through SelectionEventEmitter with
                // kind 0.
                state.allDesires.forEach { desire ->
                    FilterChip(
                        selected = desire in state.selectedDesires,
                        onClick = { SelectionEventEmitter(viewModel, 0)(desire) },
                        label = { Text(desire.name) },
                    )
                }
            }
            // Opens the suggestion e-mail with an empty callback, so nothing on this screen reacts
            // to its outcome.
            TextButton(onClick = { openSuggestionEmail({}, context) }) { Text(stringResource(R.string.more_desires), color = appColors().primary) }
            // The button only shows state.isLoading; the save's outcome arrives through the event
            // stream collected above.
            AppButton(
                Modifier.fillMaxWidth(),
                ButtonConfig(text = stringResource(R.string.submit), isLoading = state.isLoading),
                onClick = { SelectionActionEmitter(viewModel, 0)() },
            )
        }
    }
}
