/*
 * Content that turns the available width into a pixel span, keeps one FloatState per value, and
 * builds pointer input, semantics and a track from them. The span runs from the density-converted
 * threshold up to the maximum width minus that threshold. endRange supplies the current lower and
 * upper values, and startRange the bounds they are measured against. Remembered objects are
 * rebuilt only when the composer reports a changed key. The offsets, the content lambda and the
 * coroutine scope all flow into SwipeAnchorsState, LoadError and SwipeMath.renderTrack.
 */
package app.compose

import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import app.compose.functions.ComposeFunction3
import app.eventbus.EventBus
import app.locals.CompositionLocals
import app.outline.Outlined
import app.util.range.FloatRange
import app.support.factory.rememberMutableState
import app.tasks.ComposerSentinels
import app.ui.box.LayoutScope
import app.ui.modifier.Modifier2
import app.ui.modifier.ModifierCompanion
import app.ui.unit.Bounds
import ui.unit.Density
import app.ui.unit.LayoutDirection
import com.bumptech.glide.e_2
import androidx.compose.runtime.Composer
import compose.runtime.ComposerHelpers
import androidx.compose.runtime.ComposerImpl
import compose.runtime.CoroutineScopeHolder
import compose.runtime.EffectUtils
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.floor

/**
 * Content that places and wires up the start and end thumbs within [startRange].
 */
class SwipeAnchorsLambda(
    val startRange: FloatRange,
    val endRange: FloatRange,
    density: MutableState,
    val startModifier: EventBus,
    val endModifier: EventBus,
    val enabled: Boolean,
    val height: Int,
    val onClick: Function0<*>,
    val items: List<*>,
    val state: SwipeState,
) : Lambda<Any?>(3), ComposeFunction3 {

    /**
     * Read-only State view of the MutableState passed in; it serves as a remember key and is
     * handed to SwipeAnchorsState, SwipeAnchorsContent and SwipeAnchorsDrag.
     */
    val density: State = density

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as LayoutScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // If bits 0xe of changed are 0, the caller gave no hint about scope, so the composer is
        // asked: 4 marks the scope as changed and 2 as unchanged.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        } else {
            changed
        }
        // 0x5b masks the scope and composer bits: changed = 16 with an unchanged scope gives dirty
        // 18 and allows skipping, while changed = 0 gives 2 and this call recomposes.
        if ((dirty and 0x5b) == 18 && (composer as ComposerImpl).skipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val impl = composer as ComposerImpl
            val isRtl = impl.read(CompositionLocals.layoutDirection) == LayoutDirection.Rtl
            val maxWidth = Bounds.maxWidth((scope as c_2).b)
            val maxPx = Ref.FloatRef()
            val minPx = Ref.FloatRef()
            val screenDensity = impl.read(CompositionLocals.density) as Density
            val threshold = SwipeMath.defaultThreshold
            // Example: maxWidth 300 and a threshold of 10px give minPx 10 and maxPx 290.
            maxPx.element = maxWidth - screenDensity.toPx(threshold)
            minPx.element = screenDensity.toPx(threshold)
            impl.startReplaceableGroup(-492369756)
            var rememberedValue = impl.rememberedValue()
            val empty = ComposerSentinels.empty
            val values = endRange
            val valueRange = startRange
            // The empty sentinel marks the first composition, so the start offset is computed once
            // from endRange's lower bound, startRange and the pixel limits; later passes reuse the
            // stored state.
            if (rememberedValue === empty) {
                rememberedValue = e_2.M(lerpFloatAnchor((values.lowerBound() as Number).toFloat(), minPx, maxPx, valueRange))
                impl.updateRememberedValue(rememberedValue)
            }
            impl.end(false)
            val startOffsetState = rememberedValue as FloatState
            impl.startReplaceableGroup(-492369756)
            var rememberedValue2 = impl.rememberedValue()
            // Same as above for the end offset, from endRange's upper bound.
            if (rememberedValue2 === empty) {
                rememberedValue2 = e_2.M(lerpFloatAnchor((values.upperBound() as Number).toFloat(), minPx, maxPx, valueRange))
                impl.updateRememberedValue(rememberedValue2)
            }
            impl.end(false)
            val endOffsetState = rememberedValue2 as FloatState
            val startAnchors = SwipeAnchorRange(startRange, minPx, maxPx, 0)
            // Each offset state goes to SwipeMath.syncOffset with its SwipeAnchorRange, the pixel
            // limits as a FloatRange and the matching bound of endRange; the start and end calls
            // differ only in these.
            SwipeMath.syncOffset(
                startAnchors,
                startRange,
                FloatRange(minPx.element, maxPx.element),
                startOffsetState,
                (values.lowerBound() as Number).toFloat(),
                impl,
                3072,
            )
            val endAnchors = SwipeAnchorRange(startRange, minPx, maxPx, 1)
            SwipeMath.syncOffset(
                endAnchors,
                startRange,
                FloatRange(minPx.element, maxPx.element),
                endOffsetState,
                (values.upperBound() as Number).toFloat(),
                impl,
                3072,
            )
            val scopeValue = ComposerHelpers.enterGroups(impl, 773894976, -492369756)
            // A coroutine scope is created from EmptyCoroutineContext only when nothing is
            // remembered yet; otherwise the stored holder is reused, so the same scope survives
            // recompositions.
            val scopeHolder = if (scopeValue === empty) {
                Outlined.rememberScope(EffectUtils.createScope(EmptyCoroutineContext, impl), impl)
            } else {
                scopeValue
            }
            impl.end(false)
            val coroutineScope = (scopeHolder as CoroutineScopeHolder).scope
            impl.end(false)
            val settleState = rememberMutableState(
                SwipeAnchorsState(
                    startOffsetState,
                    endOffsetState,
                    items,
                    minPx,
                    maxPx,
                    onClick,
                    coroutineScope,
                    density,
                    startRange,
                ),
                impl,
            )
            impl.startReplaceableGroup(17280602)
            // The non-short-circuit or runs every changed call, so each key is recorded in the
            // slot table even after an earlier key has already reported a change.
            val swipe = impl.changed(startOffsetState) or impl.changed(endOffsetState) or impl.changed(valueRange) or
                impl.changed(minPx.element) or impl.changed(maxPx.element) or impl.changed(values)
            val valueState = density
            val swipe2 = swipe or impl.changed(valueState)
            var rememberedValue3 = impl.rememberedValue()
            // The content lambda is rebuilt when any key changed or nothing is remembered yet;
            // otherwise the previous instance is reused.
            if (swipe2 || rememberedValue3 === empty) {
                rememberedValue3 = SwipeAnchorsContent(
                    startOffsetState,
                    endOffsetState,
                    endRange,
                    minPx,
                    maxPx,
                    valueState,
                    startRange,
                )
                impl.updateRememberedValue(rememberedValue3)
            }
            val swipeContent = rememberedValue3 as Function2<*, *, *>
            impl.end(false)
            val dragState = rememberMutableState(swipeContent, impl)
            val modifierCompanion = ModifierCompanion
            val startInteraction = startModifier
            val endInteraction = endModifier
            // Pointer input is attached only when enabled. It is keyed on both interaction
            // objects, maxWidth, isRtl and startRange, so a change to any of them restarts the
            // handler; when disabled, the plain ModifierCompanion is used.
            val pointerModifier: Modifier2 = if (enabled) {
                SuspendPointerInputElement(
                    null,
                    null,
                    arrayOf<Any?>(startInteraction, endInteraction, maxWidth, isRtl, valueRange),
                    LoadError(
                        startInteraction,
                        endInteraction,
                        startOffsetState,
                        endOffsetState,
                        dragState,
                        isRtl,
                        maxWidth,
                        settleState,
                        null,
                    ),
                )
            } else {
                modifierCompanion
            }
            // The lower value is clamped into [startRange lower, upper value] and the upper into
            // [lower value, startRange upper]. With 0..1 and values 0.9 and 0.7, clamped is 0.7
            // and clamped2 is 0.9. coerceIn throws IllegalArgumentException when a minimum exceeds
            // its maximum.
            val clamped = (values.lowerBound() as Number).toFloat().coerceIn(
                (valueRange.lowerBound() as Number).toFloat(),
                (values.upperBound() as Number).toFloat(),
            )
            val clamped2 = (values.upperBound() as Number).toFloat().coerceIn(
                (values.lowerBound() as Number).toFloat(),
                (valueRange.upperBound() as Number).toFloat(),
            )
            val leftRatio = SwipeMath.fraction(
                (valueRange.lowerBound() as Number).toFloat(),
                (valueRange.upperBound() as Number).toFloat(),
                clamped,
            )
            val rightRatio = SwipeMath.fraction(
                (valueRange.lowerBound() as Number).toFloat(),
                (valueRange.upperBound() as Number).toFloat(),
                clamped2,
            )
            val steps = height.toFloat()
            // Widths are floored: with height 10, a rightRatio of 0.5 gives 5 and a leftRatio of
            // 0.25 gives floor(7.5) = 7.
            val startContentWidth = floor(steps * rightRatio).toInt()
            val endContentWidth = floor((1.0f - leftRatio) * steps).toInt()
            val enabled2 = enabled
            impl.startReplaceableGroup(17282478)
            val swipe3 = impl.changed(valueState) or impl.changed(clamped2)
            var rememberedValue4 = impl.rememberedValue()
            // Rebuilt when the density state or clamped2 changes; apart from the value, the
            // trailing 1 here against 0 below is the only difference between the two callbacks.
            if (swipe3 || rememberedValue4 === empty) {
                rememberedValue4 = SwipeAnchorsDrag(valueState, clamped2, 1)
                impl.updateRememberedValue(rememberedValue4)
            }
            val swipeAction = rememberedValue4 as Function1<*, *>
            impl.end(false)
            val onClick = onClick
            // Each semantics range is bounded by the other value: this call gets startRange's
            // lower bound up to clamped2, the next one clamped up to startRange's upper bound.
            val startContent = SwipeMath.semantics(
                modifierCompanion,
                clamped,
                enabled2,
                swipeAction,
                onClick,
                FloatRange((valueRange.lowerBound() as Number).toFloat(), clamped2),
                startContentWidth,
            )
            val enabled3 = enabled
            impl.startReplaceableGroup(17282768)
            val swipe4 = impl.changed(valueState) or impl.changed(clamped)
            var rememberedValue5 = impl.rememberedValue()
            if (swipe4 || rememberedValue5 === empty) {
                rememberedValue5 = SwipeAnchorsDrag(valueState, clamped, 0)
                impl.updateRememberedValue(rememberedValue5)
            }
            val swipeAction2 = rememberedValue5 as Function1<*, *>
            impl.end(false)
            val onClick2 = this.onClick
            val endContent = SwipeMath.semantics(
                modifierCompanion,
                clamped2,
                enabled3,
                swipeAction2,
                onClick2,
                FloatRange(clamped, (valueRange.upperBound() as Number).toFloat()),
                endContentWidth,
            )
            // The track receives the pixel span maxPx - minPx, 280 in the example above, along
            // with both ratios, the modifiers and both semantics results.
            SwipeMath.renderTrack(
                enabled,
                leftRatio,
                rightRatio,
                items,
                state,
                maxPx.element - minPx.element,
                startModifier,
                endModifier,
                pointerModifier,
                startContent,
                endContent,
                impl,
                14159872,
                0,
            )
        }
        return Unit
    }

    companion object {
        /**
         * Reads both refs' current elements and calls SwipeMath.lerp with range's bounds first,
         * then the value, then the pixel limits.
         */
        @JvmStatic
        fun lerpFloatAnchor(
            value: Float,
            startPx: Ref.FloatRef,
            endPx: Ref.FloatRef,
            range: FloatRange,
        ): Float = SwipeMath.lerp(
            (range.lowerBound() as Number).toFloat(),
            (range.upperBound() as Number).toFloat(),
            value,
            startPx.element,
            endPx.element,
        )

        /**
         * Maps both bounds of values by calling SwipeMath.lerp with the pixel limits first and
         * range's bounds last, the reverse of lerpFloatAnchor's argument order.
         */
        @JvmStatic
        fun lerpRange(
            startPx: Ref.FloatRef,
            endPx: Ref.FloatRef,
            range: FloatRange,
            values: FloatRange,
        ): FloatRange {
            val start = startPx.element
            val end = endPx.element
            val minAnchor = (range.lowerBound() as Number).toFloat()
            val maxAnchor = (range.upperBound() as Number).toFloat()
            val defaultThreshold = SwipeMath.defaultThreshold
            val lerpedStart = SwipeMath.lerp(start, end, (values.lowerBound() as Number).toFloat(), minAnchor, maxAnchor)
            val lerpedEnd = SwipeMath.lerp(start, end, (values.upperBound() as Number).toFloat(), minAnchor, maxAnchor)
            return FloatRange(lerpedStart, lerpedEnd)
        }
    }
}
