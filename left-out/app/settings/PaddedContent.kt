/*
 * Renders a scrolling settings list made of a button row followed by four toggle rows, whose
 * checked states come from the constructor flags. Each toggle reports a change through onClick
 * with its row index, 0 to 3, and the new value. The toggles change no state here, so the caller
 * keeps the flags and must pass new ones for a row to show its new state.
 */
package app.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.util.ComposeHelpers
import app.paywall.ButtonComposable
import app.text.StringResolver
import app.theme2.AppTheme
import so.nymph.shared.resources.StringKeys

class PaddedContent(
    private val strings: StringResolver,
    private val showFirst: Boolean,
    private val onClick: (Int, Boolean) -> Unit,
    private val showSecond: Boolean,
    private val showThird: Boolean,
    private val showFourth: Boolean,
) {


    @Composable
    operator fun invoke(
        padding: PaddingValues,
    ) {
        // The theme read from the composition local also supplies the xxl spacing used below.
        val theme = AppTheme.darkColorsLocal.current
        // The outer xxl vertical padding is applied first and the caller's padding inside it, so
        // the top gap is their sum.
        LazyColumn(
            modifier = Modifier
                .padding(vertical = theme.xxl)
                .padding(padding),
        ) {

            item { ButtonComposable(strings = strings, true) }
            item {
                // The onClick indices follow display order, so moving a row means updating
                // whatever the receiver does with each index.
                ComposeHelpers.renderToggleRow(
                    title = strings.resolve(StringKeys.likesTitle),
                    subtitle = strings.resolve(StringKeys.likesSubtitle),
                    checked = showFirst,
                    onCheckedChange = { changedFirst -> onClick(0, changedFirst) },
                )
            }
            item {
                ComposeHelpers.renderToggleRow(
                    title = strings.resolve(StringKeys.matchesTitle),
                    subtitle = strings.resolve(StringKeys.matchesSubtitle),
                    checked = showSecond,
                    onCheckedChange = { changedSecond -> onClick(1, changedSecond) },
                )
            }
            item {
                ComposeHelpers.renderToggleRow(
                    title = strings.resolve(StringKeys.marketingTitle),
                    subtitle = strings.resolve(StringKeys.marketingSubtitle),
                    checked = showThird,
                    onCheckedChange = { changedThird -> onClick(2, changedThird) },
                )
            }
            // Index 3 is the last toggle and also the last item in the list.
            item {
                ComposeHelpers.renderToggleRow(
                    title = strings.resolve(StringKeys.updatesTitle),
                    subtitle = strings.resolve(StringKeys.updatesSubtitle),
                    checked = showFourth,
                    onCheckedChange = { changedFourth -> onClick(3, changedFourth) },
                )
            }
        }
    }
}
