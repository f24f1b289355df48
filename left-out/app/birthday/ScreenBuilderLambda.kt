/*
 * Acts as a one-argument callback whose meaning is chosen by kind, with its six stored values read
 * differently for each kind. Kind 1 fills in scroll and collection semantics. Kind 3 responds to a
 * legacy text field being placed, updating handle and toolbar visibility and the input session's
 * layout details. Kind 4 adds one grid item per list entry, and every other kind, including the 5
 * set by the slot constructor, adds five composable slots to a lazy list. Kinds 1 and 3 are
 * reachable only through the primary constructor.
 */
package app.birthday

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.notifyFocusedRect
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.isSelectionHandleInVisibleBound
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import grid.GridItem
import grid.GridItemKeys
import grid.GridModel

class ScreenBuilderLambda(
    private val state: Any?,
    private val enabled: Boolean,
    private val callback: Any?,
    private val onChange: Any?,
    private val onDismiss: Any?,
    private val onConfirm: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Stores items in state, model in callback, onSelect in onChange, context in onDismiss and
     * onClick in onConfirm; kind 4 reads them back from those same fields.
     */
    constructor(
        items: List<*>,
        onClick: () -> Unit,
        model: GridModel,
        onSelect: (Any?) -> Unit,
        context: Context,
        enabled: Boolean,
    ) : this(items, enabled, model, onSelect, context, onClick, 4)

    /**
     * first goes into state and the rest into callback, onChange, onDismiss and onConfirm in
     * order; kind 5 falls into the else branch.
     */
    constructor(
        enabled: Boolean,
        first: @Composable LazyItemScope.() -> Unit,
        second: @Composable LazyItemScope.() -> Unit,
        third: @Composable LazyItemScope.() -> Unit,
        fourth: @Composable LazyItemScope.() -> Unit,
        fifth: @Composable LazyItemScope.() -> Unit,
    ) : this(first, enabled, second, third, fourth, fifth, 5)

    override fun invoke(receiver: Any?) {
        when (kind) {
            1 -> {
                val semantics = receiver as SemanticsPropertyReceiver
                // Marks the container as a traversal group so accessibility services visit its
                // children together. indexForKey lets them turn an item key into an index.
                semantics.isTraversalGroup = true
                semantics.indexForKey(state as (Any) -> Int)
                // Here enabled picks the orientation: true publishes the range as vertical, false
                // as horizontal.
                if (enabled) {
                    semantics.verticalScrollAxisRange = callback as ScrollAxisRange
                } else {
                    semantics.horizontalScrollAxisRange = callback as ScrollAxisRange
                }
                // Both scroll actions are optional, and a null one leaves that action unset.
                val scrollByAction = onChange as ((Float, Float) -> Boolean)?
                if (scrollByAction != null) {
                    semantics.scrollBy(action = scrollByAction)
                }
                val scrollToIndexAction = onDismiss as ((Int) -> Boolean)?
                if (scrollToIndexAction != null) {
                    semantics.scrollToIndex(action = scrollToIndexAction)
                }
                semantics.collectionInfo = onConfirm as CollectionInfo
            }
            3 -> {
                val coordinates = receiver as LayoutCoordinates
                val fieldState = state as LegacyTextFieldState
                // The state and its current layout result both take the new coordinates before
                // anything below reads them.
                fieldState.layoutCoordinates = coordinates
                fieldState.layoutResult?.innerTextFieldCoordinates = coordinates
                if (enabled) {
                    // Handles are updated only while enabled. In Selection state each end handle
                    // shows only when inside the visible bounds, and the cursor handle follows
                    // whether the selection is collapsed.
                    if (fieldState.handleState == HandleState.Selection) {
                        val manager = onChange as TextFieldSelectionManager
                        if (fieldState.showFloatingToolbar) {
                            manager.showSelectionToolbar()
                        } else {
                            manager.hideSelectionToolbar()
                        }
                        fieldState.showSelectionHandleStart = manager.isSelectionHandleInVisibleBound(true)
                        fieldState.showSelectionHandleEnd = manager.isSelectionHandleInVisibleBound(false)
                        fieldState.showCursorHandle = (onDismiss as TextFieldValue).selection.collapsed
                    } else if (fieldState.handleState == HandleState.Cursor) {
                        val manager = onChange as TextFieldSelectionManager
                        fieldState.showCursorHandle = manager.isSelectionHandleInVisibleBound(true)
                    }
                    // Reports the focused rectangle for the current value and offset mapping
                    // before the session's layout details are refreshed.
                    notifyFocusedRect(fieldState, onDismiss as TextFieldValue, onConfirm as OffsetMapping)
                    val layoutResult = fieldState.layoutResult
                    if (layoutResult != null) {
                        val value = onDismiss
                        val offsetMapping = onConfirm
                        val session = fieldState.inputSession
                        // The session is updated only when one exists, the field has focus, the
                        // inner coordinates are attached and the decoration box is known;
                        // otherwise this step is skipped.
                        if (session != null && fieldState.hasFocus) {
                            val innerCoordinates = layoutResult.innerTextFieldCoordinates
                            if (innerCoordinates != null && innerCoordinates.isAttached) {
                                val decorationCoordinates = layoutResult.decorationBoxCoordinates
                                if (decorationCoordinates != null) {
                                    // Sends the text layout with a transform from the inner field
                                    // to the root. It also sends the inner field's visible bounds
                                    // and the decoration box measured in inner coordinates without
                                    // clipping.
                                    session.updateTextLayoutResult(
                                        value,
                                        offsetMapping,
                                        layoutResult.value,
                                        { matrix ->
                                            innerCoordinates.findRootCoordinates()
                                                .transformFrom(innerCoordinates, matrix)
                                        },
                                        innerCoordinates.visibleBounds(),
                                        innerCoordinates.localBoundingBoxOf(decorationCoordinates, false),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val scope = receiver as LazyGridScope
                val items = state as List<Any?>
                val onClick = onConfirm as () -> Unit
                val model = callback as GridModel
                val onSelect = onChange as (Any?) -> Unit
                val context = onDismiss as Context
                val enabled = enabled
                // Each entry is keyed by GridItemKeys.itemKey, so items keep their state when the
                // list reorders. Every GridItem also receives the full list and the shared
                // callbacks.
                scope.items(items, key = GridItemKeys.itemKey) { item ->
                    GridItem(item, onClick, items, model, onSelect, context, enabled)
                }
            }
            else -> {
                val scope = receiver as LazyListScope
                // When enabled is true, all five slots share one item and are composed and removed
                // together, in order. When it is false, each slot is its own item, which the lazy
                // list can compose separately as it scrolls into view.
                if (enabled) {
                    val first = state as @Composable LazyItemScope.() -> Unit
                    val second = callback as @Composable LazyItemScope.() -> Unit
                    val third = onChange as @Composable LazyItemScope.() -> Unit
                    val fourth = onDismiss as @Composable LazyItemScope.() -> Unit
                    val fifth = onConfirm as @Composable LazyItemScope.() -> Unit
                    scope.item {
                        first()
                        second()
                        third()
                        fourth()
                        fifth()
                    }
                } else {
                    val first = state as @Composable LazyItemScope.() -> Unit
                    scope.item { first() }
                    val second = callback as @Composable LazyItemScope.() -> Unit
                    scope.item { second() }
                    val third = onChange as @Composable LazyItemScope.() -> Unit
                    scope.item { third() }
                    val fourth = onDismiss as @Composable LazyItemScope.() -> Unit
                    scope.item { fourth() }
                    val fifth = onConfirm as @Composable LazyItemScope.() -> Unit
                    scope.item { fifth() }
                }
            }
        }
    }
}
