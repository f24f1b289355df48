/*
 * Draws the search intentions screen from DatingIntentionsViewModel: a scrolling row of links to
 * the other search sub-screens, the intention checklist, the deal-breaker switch and save. It
 * builds its own layout instead of using PicksContent because of the links row, but follows the
 * same pattern. Taps become actions, the state drives every checkbox and the switch, and the
 * screen pops on the view model's UpsertResult event.
 */
package browsing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.deals.BreakCheckedState
import app.deals.DatingIntentionsViewModel
import app.deals.Done
import app.deals.OnIntentionSelected
import app.deals.UpsertResult
import app.navigation.key.getScreenKey
import app.palette.appColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R

/**
 * The dating intentions the deck searches for, opened from the discovery settings: pick intentions, make
 * them a deal-breaker, save to the search settings.
 */
class SearchIntentionsScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<DatingIntentionsViewModel>() }
        val state by viewModel._state.collectAsState()
        // UpsertResult is compared as an object, so only that exact event pops the screen.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == UpsertResult) navigator.pop() } }
        Column(Modifier.fillMaxSize().background(appColors().background).padding(16.dp)) {
            // The other search sub-screens and the custom location.
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Each link pushes a fresh screen onto the same navigator, and those screens pop
                // themselves back here on their own events.
                TextButton({ navigator.push(SearchRelationshipStylesScreen()) }) { Text(stringResource(R.string.relationship_style_title)) }
                TextButton({ navigator.push(SearchSexualityScreen()) }) { Text(stringResource(R.string.sexuality)) }
                TextButton({ navigator.push(SearchDesiresScreen()) }) { Text(stringResource(R.string.desires_title)) }
                TextButton({ navigator.push(SearchRolePreferenceScreen()) }) { Text(stringResource(R.string.role_preference_title)) }
                TextButton({ navigator.push(CustomLocationScreen()) }) { Text(stringResource(R.string.location)) }
            }
            LazyColumn(Modifier.weight(1f)) {
                // The row click and the checkbox send the same OnIntentionSelected, so both
                // toggle, and the ticks follow selectedDatingIntentions.
                items(state.datingIntentionItems) { intention ->
                    Row(Modifier.fillMaxWidth().clickable { viewModel.send(OnIntentionSelected(intention)) }, verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = intention in state.selectedDatingIntentions, onCheckedChange = { viewModel.send(OnIntentionSelected(intention)) })
                        Text(intention.name, color = appColors().primaryText)
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.dealbreaker), color = appColors().primaryText, modifier = Modifier.weight(1f))
                // The switch cannot be changed while isDealBreakerEnabled is false. Its position
                // is only what the state says, so a tap shows only after the view model handles
                // BreakCheckedState.
                Switch(checked = state.isDealBreakerChecked, enabled = state.isDealBreakerEnabled, onCheckedChange = { viewModel.send(BreakCheckedState(it)) })
            }
            // Save sends Done and nothing else; the screen stays until UpsertResult arrives.
            Button(onClick = { viewModel.send(Done) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.save_button))
            }
        }
    }
}
