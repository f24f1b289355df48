/*
 * Packs thirty small two-argument functions into one class, chosen by an Int kind, with one shared
 * instance per kind in the companion. invoke casts both untyped arguments to what its kind needs,
 * so callers must pass matching types. The functions cover a spring spec, a visibility check,
 * scroll and lazy-state save values, a start offset, intrinsic sizes, window insets and a grid
 * span. Kinds 4 to 19 and 20 to 21 branch on kind again inside helper methods. Kinds outside 0 to
 * 26 fall through to the composable overload.
 */
package app.ui.compose

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import app.saveable.SavedItemsHolder
import app.scroll.ScrollPositionState
import app.text.ScrollerPosition
import kotlin.math.roundToInt

public class TransitionSpecLambda public constructor(
    public val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The parameter names do not hold for most kinds; each branch decides what its two arguments
     * are.
     */
    override fun invoke(measure: Any?, constraints: Any?): Any? {
        return when (kind) {
            // Ignores both arguments; the spring settles once it is within 1 pixel of its target
            // on each axis, with stiffness 400.
            0 -> spring(stiffness = 400.0f, visibilityThreshold = IntOffset(1, 1))
            1 -> {
                val initial = measure as VisibilityPhase
                val target = constraints as VisibilityPhase
                // True only when both phases are PostExit; any other pair, including two equal
                // phases that are not PostExit, gives false.
                initial == target && target == VisibilityPhase.PostExit
            }
            // Only the second argument is read; the first is ignored.
            2 -> (constraints as ScrollPositionState).value
            3 -> {
                // The factor is 0 for left-to-right and 2 otherwise. A size of 100 gives 0 in LTR
                // and 100 in RTL, and a size of 101 in RTL gives 2 * 50.5 = 101.
                val size = (measure as Number).toInt()
                // Offset of the start edge, mirrored for right-to-left layouts
                ((1 + (if (constraints as LayoutDirection != LayoutDirection.Ltr) -1.0f * -1 else -1.0f)) *
                    ((size + 0) / 2.0f)).roundToInt()
            }
            in 4..19 -> itemSizeAt(measure as IntrinsicMeasurable, (constraints as Number).toInt())
            // Kinds 20 and 21 read the top and bottom inset in pixels for the given density.
            20, 21 -> measureSize(measure as WindowInsets, constraints as Density)
            22 -> {
                // Saved as a two-element list holding the index, then the offset.
                val state = constraints as LazyListState
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
            // A span of one cell, whatever the arguments.
            23 -> GridItemSpan(1)
            24 -> {
                val state = constraints as LazyGridState
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
            25 -> {
                // An empty save result becomes null, so nothing is stored for a holder without
                // saved items.
                val saved = (constraints as SavedItemsHolder).saveAll()
                if (saved.isEmpty()) null else saved
            }
            26 -> {
                // Saves the offset together with a flag that is true only for vertical
                // orientation.
                val position = constraints as ScrollerPosition
                listOf(position.offset, position.orientation == Orientation.Vertical)
            }
            else -> {
                // Kinds 27 and above, and negative kinds, reinterpret the arguments as a composer
                // and change flags, run the overload below and return Unit.
                invoke(measure as Composer, (constraints as Number).toInt())
                Unit
            }
        }
    }

    /**
     * Emits no UI; when inputs are unchanged and skipping is allowed, it only moves the composer
     * to the end of the group.
     */
    public operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Any kind other than 20 reads the bottom inset, although through invoke only kind 21 reaches
     * that branch.
     */
    public fun measureSize(measure: WindowInsets, constraints: Density): Int =
        when (kind) {
            20 -> measure.getTop(constraints)
            else -> measure.getBottom(constraints)
        }

    /**
     * The Int is passed straight to the intrinsic query as the size on the other axis. Several
     * kinds give the same result; for example, 4, 7 and 11 all return maxIntrinsicHeight.
     */
    public fun itemSizeAt(items: IntrinsicMeasurable, index: Int): Int =
        when (kind) {
            4 -> items.maxIntrinsicHeight(index)
            5 -> items.maxIntrinsicWidth(index)
            6 -> items.maxIntrinsicWidth(index)
            7 -> items.maxIntrinsicHeight(index)
            8 -> items.minIntrinsicWidth(index)
            9 -> items.maxIntrinsicWidth(index)
            10 -> items.minIntrinsicHeight(index)
            11 -> items.maxIntrinsicHeight(index)
            12 -> items.maxIntrinsicHeight(index)
            13 -> items.maxIntrinsicWidth(index)
            14 -> items.maxIntrinsicWidth(index)
            15 -> items.maxIntrinsicHeight(index)
            16 -> items.minIntrinsicWidth(index)
            17 -> items.maxIntrinsicWidth(index)
            18 -> items.minIntrinsicHeight(index)
            else -> items.maxIntrinsicHeight(index)
        }

    /**
     * Shared instances, one per kind from 0 to 29; the number in each field picks its branch in
     * invoke.
     */
    public companion object {
        @JvmField public val intOffsetSpringSpec: TransitionSpecLambda = TransitionSpecLambda(0)

        @JvmField public val isPostExitTransition: TransitionSpecLambda = TransitionSpecLambda(1)

        @JvmField public val scrollValueSave: TransitionSpecLambda = TransitionSpecLambda(2)

        @JvmField public val startAlignmentOffset: TransitionSpecLambda = TransitionSpecLambda(3)

        /**
         * For kinds 4 to 19 the result depends only on the kind, not on the ordinal in the field
         * name.
         */
        @JvmField public val firstMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(4)

        @JvmField public val firstMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(5)

        @JvmField public val secondMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(6)

        @JvmField public val secondMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(7)

        @JvmField public val firstMinIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(8)

        @JvmField public val thirdMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(9)

        @JvmField public val firstMinIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(10)

        @JvmField public val thirdMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(11)

        @JvmField public val fourthMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(12)

        @JvmField public val fourthMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(13)

        @JvmField public val fifthMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(14)

        @JvmField public val fifthMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(15)

        @JvmField public val secondMinIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(16)

        @JvmField public val sixthMaxIntrinsicWidth: TransitionSpecLambda = TransitionSpecLambda(17)

        @JvmField public val secondMinIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(18)

        @JvmField public val sixthMaxIntrinsicHeight: TransitionSpecLambda = TransitionSpecLambda(19)

        @JvmField public val topInset: TransitionSpecLambda = TransitionSpecLambda(20)

        @JvmField public val bottomInset: TransitionSpecLambda = TransitionSpecLambda(21)

        @JvmField public val lazyListSave: TransitionSpecLambda = TransitionSpecLambda(22)

        @JvmField public val barSpec: TransitionSpecLambda = TransitionSpecLambda(23)

        @JvmField public val tabSpec: TransitionSpecLambda = TransitionSpecLambda(24)

        @JvmField public val chipSpec: TransitionSpecLambda = TransitionSpecLambda(25)

        @JvmField public val dialogSpec: TransitionSpecLambda = TransitionSpecLambda(26)

        /**
         * Kinds 27 to 29 behave the same: they run the empty composable body and return Unit.
         */
        @JvmField public val placeholderSpec: TransitionSpecLambda = TransitionSpecLambda(27)

        @JvmField public val loadingSpec: TransitionSpecLambda = TransitionSpecLambda(28)

        @JvmField public val emptySpec: TransitionSpecLambda = TransitionSpecLambda(29)
    }
}
