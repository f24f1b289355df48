/*
 * The screen keeps no copy of the filter values. Both sliders draw from LikeFiltersViewModel's
 * uiState, and every move is sent back as AgeChange or DistanceChange, so what is shown is always
 * what the view model last published. The only local state is the error text, which is filled from
 * the event flow and stays on screen until a later error replaces it. A row of buttons pushes the
 * six sub-screens onto the same navigator, and saving is left to the view model, whose
 * LikeFiltersSaved event pops this screen.
 */
package likes

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.normalizeRange
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.AgeChange
import app.profile.DistanceChange
import app.profile.LikeFiltersViewModel
import app.profile.SaveLikeFilters
import app.profile.LikeFiltersSaved
import app.profile.ShowBoostErrorEffect
import app.profile.ShowLikeFiltersError
import app.theme.appTypography
import app.ui.components.UiComposables
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle

/**
 * The like filters, opened from the likes tab: age range and maximum distance, kept on the
 * device while they change and sent to the backend on save, which closes the screen.
 */
class LikeFiltersScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<LikeFiltersViewModel>() }
        val state by viewModel.uiState.collectAsState()
        // Held with remember, so the text survives recomposition but is lost when the screen
        // leaves composition.
        var error by remember { mutableStateOf<String?>(null) }
        // Keyed on Unit, so the flow is collected once per entry into composition and not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect { effect ->
                when (effect) {
                    // LikeFiltersSaved is matched as a single object; both error effects show the
                    // throwable's message, or its toString when the message is null.
                    LikeFiltersSaved -> navigator.pop()
                    is ShowLikeFiltersError -> error = effect.error.message ?: effect.error.toString()
                    is ShowBoostErrorEffect -> error = effect.error.message ?: effect.error.toString()
                }
            }
        }
        Column(Modifier.fillMaxSize().background(appColors().background).padding(16.dp)) {
            Text(stringResource(R.string.filters), style = appTypography().bodyStyle(), color = appColors().primaryText)
            // A null range falls back to the full 18..100 span, matching the slider's valueRange
            // below.
            val ages = (state.ageRange ?: 18..100).normalizeRange()
            Text("${stringResource(R.string.age_range)}: ${ages.first}-${ages.last}", color = appColors().primaryText, modifier = Modifier.padding(top = 16.dp))
            // The slider reports floats that are truncated with toInt, so a thumb at 25.8 sends 25
            // in the AgeChange range.
            RangeSlider(
                value = ages.first.toFloat()..ages.last.toFloat(),
                onValueChange = { viewModel.send(AgeChange(it.start.toInt()..it.endInclusive.toInt())) },
                valueRange = 18f..100f,
            )
            // The stored distance is clamped into 1..limit, so a stored 500 with a limit of 160
            // shows 160. The Slider below uses the same limit, so its value always lies inside its
            // range.
            val distance = state.maximumDistance.coerceIn(1, UiComposables.distanceLimitForLocale())
            Text("${stringResource(R.string.maximum_distance)}: $distance", color = appColors().primaryText)
            Slider(
                value = distance.toFloat(),
                onValueChange = { viewModel.send(DistanceChange(it.toInt())) },
                valueRange = 1f..UiComposables.distanceLimitForLocale().toFloat(),
            )
            // The like-filter sub-screens.
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                TextButton({ navigator.push(LikeFilterCompositionsScreen()) }) { Text(stringResource(R.string.looking_for_title)) }
                TextButton({ navigator.push(LikeFilterIntentionsScreen()) }) { Text(stringResource(R.string.i_am_looking_for)) }
                TextButton({ navigator.push(LikeFilterRelationshipStylesScreen()) }) { Text(stringResource(R.string.relationship_style_title)) }
                TextButton({ navigator.push(LikeFilterDesiresScreen()) }) { Text(stringResource(R.string.desires_title)) }
                TextButton({ navigator.push(LikeFilterSexualitiesScreen()) }) { Text(stringResource(R.string.sexuality)) }
                TextButton({ navigator.push(LikeFilterRolePreferencesScreen()) }) { Text(stringResource(R.string.role_preference_title)) }
            }
            // Shown only after an error effect has arrived.
            error?.let { Text(it, color = appColors().secondaryText) }
            // Disabled while the state reports loading, so a second SaveLikeFilters cannot be sent
            // during a pending save.
            Button(onClick = { viewModel.send(SaveLikeFilters) }, enabled = !state.isLoading, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.save_button))
            }
        }
    }
}
