/*
 * Composable extension that measures the screen in pixels and stores those sizes, the derived
 * dismiss thresholds and the drag threshold in a SwipeToDismissState. It then wraps the receiver
 * modifier with drag start and stop handling bound to that same state. The SideEffect writes and
 * the drag handlers share one state object, so the handlers see the values stored by the latest
 * committed composition.
 */
package app.motion

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.content.res.Configuration
import app.compose.DismissThreshold
import app.compose.FractionDismissThreshold
import app.compose.ScreenContentLambda
import app.ui.dispatch.DispatchLambda
import app.math.MathUtils
import app.modifiers.DragModifiers
import app.ui.lambda.DragStartedLambda
import app.ui.lambda.DragStoppedLambda

internal class DraggableModifier(
    private val state: SwipeToDismissState,
    private val keys: Set<Any?>,
    private val thresholds: (Orientation) -> DismissThreshold,
    private val threshold: Dp,
    private val onDragStopped: DispatchLambda,
) {
    @Composable
    fun Modifier.draggable(): Modifier {
        val density: Density = LocalDensity.current
        val configuration: Configuration = LocalConfiguration.current
        // Screen dp from the configuration become whole pixels through the current density, and
        // reading these composition locals makes a density or configuration change recompose with
        // new sizes.
        val width = with(density) { configuration.screenWidthDp.dp.roundToPx() }
        val height = with(density) { configuration.screenHeightDp.dp.roundToPx() }

        // SideEffect runs after each successful composition, so these plain field writes never
        // happen during a composition that is later discarded.
        SideEffect {
            state.keys = keys
            state.screenHeight = height
            state.screenWidth = width
            // Only fractional thresholds are supported; their fraction is 0.3.
            thresholds(Orientation.Horizontal) as FractionDismissThreshold
            state.horizontalThreshold = MathUtils.lerp(0.0f, width.toFloat(), 0.3f)
            // Each cast throws ClassCastException if thresholds returns another kind of
            // DismissThreshold, and the cast value itself is not used.
            thresholds(Orientation.Vertical) as FractionDismissThreshold
            state.verticalThreshold = MathUtils.lerp(0.0f, height.toFloat(), 0.3f)
            // The Dp threshold becomes pixels with the same density, so 8.dp at density 2.5 gives
            // 20 px.
            state.dragThreshold = with(density) { threshold.toPx() }
        }

        // Drag start goes to DragStartedLambda and drag stop to DragStoppedLambda, which also gets
        // onDragStopped, and both are tied to state.dragState.
        return DragModifiers.draggable(
            this,
            ScreenContentLambda(
                lambda2 = DragStartedLambda(
                    state = state,
                ),
                lambda3 = DragStoppedLambda(
                    state = state,
                    onDragStopped = onDragStopped,
                ),
                state = state.dragState,
            )
        )
    }
}
