/*
 * Two classes hold their inputs as constructor fields and draw them from a composable invoke
 * operator, so an instance can be passed where a content lambda is expected.
 * BottomSheetContentLambda draws a title, an optional subtitle and up to two centred tappable
 * labels with dividers. A tap launches a coroutine on the captured scope that suspends on
 * sheetState through a delayed helper and only then runs the matching callback.
 * ScreenContentLambda reads uiState on every composition and picks a loading indicator, one of two
 * empty-list bodies or a two-column grid.
 */
package app.ui.sheet

import a3.FontWeight
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import content.ContentLoader
import context.ActionContext
import app.ui.layout.p3
import grid.listItems
import kotlin.jvm.internal.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import palette.Palette
import progress.LoadingIndicator
import screen.CountActions
import screen.EmptyStateListener
import screen.ListState
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.titleStyle
import theme.ThemeValues

/**
 * Holds the sheet's texts and callbacks; a null subtitle or label leaves that row out entirely.
 */
class BottomSheetContentLambda(
    private val scope: CoroutineScope,
    private val sheetState: p3,
    private val title: String,
    private val subtitle: String?,
    private val primaryLabel: String?,
    private val secondaryLabel: String?,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(modifier = a_2.m(Modifier.fillMaxWidth())) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = ThemeValues.spacing.horizontalPadding)
                    .align(Alignment.CenterHorizontally),
                color = Palette.colors.textColor,
                style = ThemeValues.typography.titleStyle,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = ThemeValues.spacing.horizontalPadding,
                        top = ThemeValues.spacing.textSpacing,
                        end = ThemeValues.spacing.horizontalPadding,
                        bottom = ThemeValues.spacing.horizontalPadding,
                    ),
                    color = Palette.colors.secondaryTextColor,
                    style = ThemeValues.typography.bodyStyle,
                )
            }
            // Action area drawn on the sheet background; its padding wraps both labels and both
            // dividers.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Palette.sheetBackground)
                    .padding(ThemeValues.spacing.horizontalPadding)
                    .align(Alignment.CenterHorizontally)
            ) {
                if (primaryLabel != null) {
                    // The click does not call onPrimary directly: it launches on scope and waits
                    // for runDelayedAction's suspending call on sheetState to return before
                    // calling onPrimary, so the callback runs after that call finishes rather than
                    // inside the click handler.
                    Text(
                        text = primaryLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { scope.launch { runDelayedAction(sheetState, onPrimary) } }
                            .padding(ThemeValues.spacing.itemPadding)
                            .align(Alignment.CenterHorizontally),
                        color = Palette.colors.textColor,
                        fontWeight = FontWeight.l,
                        textAlign = TextAlign.Center,
                        style = ThemeValues.typography.bodyStyle,
                    )
                }
                // Drawn whether or not the primary label exists, so with both labels null the area
                // still shows two dividers.
                HorizontalDivider(thickness = 1.dp, color = Palette.colors.dividerColor)
                if (secondaryLabel != null) {
                    // Follows the same ordering as the primary row, but through runDelayedRun,
                    // whose body matches runDelayedAction.
                    Text(
                        text = secondaryLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { scope.launch { runDelayedRun(sheetState, onSecondary) } }
                            .padding(ThemeValues.spacing.itemPadding)
                            .align(Alignment.CenterHorizontally),
                        color = Palette.colors.textColor,
                        fontWeight = FontWeight.l,
                        textAlign = TextAlign.Center,
                        style = ThemeValues.typography.bodyStyle,
                    )
                }
                HorizontalDivider(thickness = 1.dp, color = Palette.colors.dividerColor)
            }
        }
    }
}

/**
 * Draws the screen body from uiState; firstSelection and secondSelection are only passed on to
 * listItems.
 */
class ScreenContentLambda(
    private val loader: ContentLoader,
    private val uiState: State<ListState>,
    private val flagState: MutableState<Boolean>,
    private val emptyStateListener: EmptyStateListener,
    private val countActions: CountActions,
    private val actionContext: ActionContext,
    private val firstSelection: MutableState<*>,
    private val secondSelection: MutableState<*>,
) {

    /**
     * padding is used only for the grid's top inset and by listItems; the other branches fill the
     * box without it.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Loading is checked first, so no items are shown while isLoading is true, whatever
            // count holds.
            if (uiState.value.isLoading) {
                LoadingIndicator()
            } else if (uiState.value.count == 0 && uiState.value.items.isEmpty()) {
                // No count and no items: the empty state gets the loader and the current flag
                // value, and its callback forwards to emptyStateListener.onAction.
                o_2.h(loader, flagState.value) { emptyStateListener.onAction() }
            } else if (uiState.value.count > 0 && uiState.value.items.isEmpty()) {
                // An empty item list with a positive count, for example count 3, takes this
                // branch; its click opens countActions with actionContext.
                o_2.i(
                    loader = loader,
                    count = uiState.value.count,
                    onClick = { countActions.open(actionContext) },
                )
            } else {
                // Two-column grid placed below the top inset of the scaffold.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize().padding(top = padding.calculateTopPadding()),
                ) {
                    // Any other state reaches the grid, for example count 0 with two items,
                    // because only an empty item list selects the branches above.
                    listItems(uiState, loader, firstSelection, secondSelection, padding)
                }
            }
        }
    }
}
