/*
 * Composes a text field's content box, building its modifier chain and passing ContentLambda2's
 * kind-0 body as the keyed content. On each run it reads the scroller's orientation and previous
 * selection, picks the offset to keep in view, saves the current selection back into the scroller,
 * and chooses a vertical or horizontal scroll layout for that offset. The selection, handle and
 * measure data are passed through unchanged to ContentLambda2, with visibleItemCount used as its
 * itemCount.
 */
package app.ui.content

import app.compose.ComposeErrors
import app.flow.Orientation
import dimension.DpValue
import dimension.ScreenDensity
import effects.StyleCallback
import input.FieldValue
import input.OffsetTranslator
import input.Transformation
import lambdas.StateCallback
import layouts.ContentBoxes
import modifiers.ComposedModifiers
import node.Inspectors
import runtime.Composing
import runtime.ComposingImpl
import scrolling.ViewRequester
import selection.SelectionManager
import text.Ranges
import text.Styling
import ui.EmptyModifier
import ui.UiModifier

/**
 * Builds the modifier chain, picks the vertical or horizontal scroll layout from the
 * scroller's orientation, and hands the content to [ContentBoxes.ContentBox].
 */
class ListContentLambda(
    val viewState: FieldState,
    val style: Styling,
    val minLines: Int,
    val visibleItemCount: Int,
    val orientationProvider: FieldScroller,
    val items: FieldValue,
    val transformation: Transformation,
    val modifier0: UiModifier,
    val modifier1: UiModifier,
    val modifier2: UiModifier,
    val modifier3: UiModifier,
    val relocationRequester: ViewRequester,
    val composeRoot: SelectionManager,
    val enabled: Boolean,
    val isLastRow: Boolean,
    val onClickCallback: Function1<*, *>,
    val showInitialLoad: OffsetTranslator,
    val autoScroll: ScreenDensity,
) : (Composing, Int) -> Unit {

    override fun invoke(composer: Composing, changed: Int) {
        if ((changed and 0xb) == 2 && (composer as ComposingImpl).skipping) {
            (composer as ComposingImpl).skipToGroupEnd()
        } else {
            val emptyModifier = EmptyModifier.instance
            val state = viewState
            // The minimum height comes from state.minHeight, and the result is composed with a
            // LinesHeightFactory built from minLines, visibleItemCount and style.
            val sizedModifier = ComposedModifiers.composedWith(
                androidx.compose.foundation.layout.e_2.j(emptyModifier, (state.minHeight.value as DpValue).value, 0.0f, 2),
                Inspectors.noInfo,
                LinesHeightFactory(minLines, visibleItemCount, style),
            )
            // The same callback instance goes to whichever scroll layout is chosen.
            val onLayout = StateCallback(state, 9)
            val scroller = orientationProvider
            val orientation = scroller.orientationState.value as Orientation
            val value = items
            val selection = value.selection
            // Follow the selection start if it moved, else the end if it moved, else the minimum.
            var offsetToFollow = (selection shr 32).toInt()
            if (offsetToFollow == (scroller.previousSelection shr 32).toInt()) {
                if (Ranges.end(selection) != Ranges.end(scroller.previousSelection)) {
                    offsetToFollow = Ranges.end(selection)
                } else {
                    offsetToFollow = Ranges.min(selection)
                }
            }
            // previousSelection must be saved only after the comparison above; saving it first
            // would make the two values always equal.
            scroller.previousSelection = value.selection
            val text = value.text
            val transformed = TextFilter.filter(transformation, text)
            // The when covers both Orientation values, and each layout gets the same scroller,
            // offset, transformed text and callback.
            val orientationModifier: UiModifier = when (orientation) {
                Orientation.Vertical -> VerticalScrollLayout(scroller, offsetToFollow, transformed, onLayout)
                Orientation.Horizontal -> HorizontalScrollLayout(scroller, offsetToFollow, transformed, onLayout)
            }
            // Modifier order matters here: the sized modifier, scroll layout, modifier0 and
            // modifier1 are composed with the style callback before modifier2, modifier3 and the
            // relocation requester are added.
            ContentBoxes.ContentBox(
                androidx.compose.foundation.relocation.a_2.a(
                    ComposedModifiers.composed(
                        androidx.compose.ui.draw.a_2.c(sizedModifier)
                            .then(orientationModifier)
                            .then(modifier0)
                            .then(modifier1),
                        StyleCallback(style, 5),
                    ).then(modifier2).then(modifier3),
                    relocationRequester,
                ),
                ComposeErrors.keyed(
                    composer,
                    -363167407,
                    ContentLambda2(
                        composeRoot,
                        viewState,
                        enabled,
                        isLastRow,
                        onClickCallback,
                        items,
                        showInitialLoad,
                        autoScroll,
                        visibleItemCount,
                    ),
                ),
                composer,
                48,
                0,
            )
        }
    }
}
