package app.motion

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException

/**
 * State managing swipe-to-dismiss drag gestures and animations.
 *
 * Tracks the current offset, extents and thresholds, and handles
 * settling, snapping back, and direction resolution after a drag ends.
 *
 * @property animationSpec animation spec used when a swipe is resolved
 * @property startAnchor  vertical extent used for the off-screen Up/Down targets
 * @property endAnchor    horizontal extent used for the off-screen Left/Right targets
 * @property offsetState  current two-axis offset
 * @property isAnimating  whether an offset animation is in progress
 * @property isEnabled    whether a resolved swipe may complete
 * @property allowedDirections set of directions the user may swipe
 * @property sizeY        vertical distance beyond which a swipe triggers
 * @property sizeX        horizontal distance beyond which a swipe triggers
 * @property velocityThreshold fling velocity at which a swipe triggers
 */
class SwipeToDismissState(
    val animationSpec: AnimationSpec<Offset>,
) {
    /**
     * The callback reads offsetState only when invoked, so declaring it above offsetState works as
     * long as no delta is sent during construction.
     */
    val deltaHandler: DeltaHandler = run {
        // Deltas accumulate: (10, 0) then (5, -3) from Zero leave the offset at (15, -3).
        val offsetCallback: (Offset) -> Unit = { delta ->
            offsetState.value = offsetState.value + delta
        }
        DeltaHandler(onDelta = offsetCallback)
    }

    val startAnchor: MutableIntState = mutableIntStateOf(0)
    val endAnchor: MutableIntState = mutableIntStateOf(0)
    val offsetState: MutableState<Offset> = mutableStateOf(Offset.Zero)
    val fractionX: MutableFloatState = mutableFloatStateOf(0f)
    val fractionY: MutableFloatState = mutableFloatStateOf(0f)
    val isAnimating: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts false, so resolveDirection snaps back on every release until this is enabled.
     */
    val isEnabled: MutableState<Boolean> = run {
        val defaultValue = false
        mutableStateOf(defaultValue)
    }
    /**
     * Empty by default: no direction qualifies and every release snaps back.
     */
    val allowedDirections: MutableState<Set<Direction>> = mutableStateOf(emptySet())
    val sizeY: MutableFloatState = mutableFloatStateOf(0f)
    val sizeX: MutableFloatState = mutableFloatStateOf(0f)
    val velocityThreshold: MutableFloatState = mutableFloatStateOf(0f)
    val targetOffset: MutableState<Offset> = mutableStateOf(Offset.Zero)

    /**
     * Returns the current offset.
     */
    fun currentOffset(): Offset = offsetState.value

    /**
     * Drags the element to the specified off-screen direction with animation.
     *
     * If the animation is cancelled, the element is moved to the target
     * with [MutatePriority.PreventUserInput].
     *
     * @param direction off-screen direction to settle towards
     * @param animationSpec animation spec used to drive the settle animation
     */
    suspend fun settleTo(direction: Direction, animationSpec: AnimationSpec<Offset>) {
        var value: Offset
        try {
            value = getTargetOffset(direction)
            animateToOffset(value, animationSpec)
        } catch (ex: CancellationException) {
            // Recomputed because the target keeps the cross-axis value of the current offset,
            // which moved during the cancelled animation.
            value = getTargetOffset(direction)
            val state: SwipeToDismissState = this
            val deltaHandler: DeltaHandler = state.deltaHandler
            val mutator = deltaHandler.mutatorMutex
            // PreventUserInput outranks UserInput, so a drag cannot cancel this fallback move.
            val priority = MutatePriority.PreventUserInput
            val mutateBlock: TimedMoveLambda = TimedMoveLambda(value, state)
            mutator.mutateWith(deltaHandler.deltaCallbacks, priority, mutateBlock)
        }
    }

    /**
     * Animates the element back to its origin position.
     *
     * If the animation is cancelled, the element is moved to the origin
     * with [MutatePriority.Default].
     *
     * @param animationSpec animation spec used to drive the snap back animation
     */
    suspend fun snapBack(animationSpec: AnimationSpec<Offset>) {
        try {
            animateToOffset(Offset.Zero, animationSpec)
        } catch (ex: CancellationException) {
            val target = Offset.Zero
            val state: SwipeToDismissState = this
            val deltaHandler: DeltaHandler = state.deltaHandler
            val mutator = deltaHandler.mutatorMutex
            // Default priority: unlike the fallback in settleTo, a user drag may cancel this move.
            val priority = MutatePriority.Default
            val mutateBlock: TimedMoveLambda = TimedMoveLambda(target, state)
            mutator.mutateWith(deltaHandler.deltaCallbacks, priority, mutateBlock)
        }
    }

    /**
     * Animates the offset to [targetOffset], dispatching each step as a delta
     * while holding the mutator with default priority.
     *
     * @param targetOffset target offset to animate to
     * @param animationSpec animation spec used to drive the animation
     */
    suspend fun animateToOffset(targetOffset: Offset, animationSpec: AnimationSpec<Offset>) {
        val state: SwipeToDismissState = this
        val deltaHandler: DeltaHandler = state.deltaHandler
        val mutator = deltaHandler.mutatorMutex
        val priority = MutatePriority.Default
        mutator.mutateWith(deltaHandler.deltaCallbacks, priority) {
            try {
                // Only the change since the last frame is dispatched; frame values 0, 10, 25 from
                // a start of 0 give deltas 0, 10 and 15.
                var previous = state.currentOffset()
                state.isAnimating.value = true
                animate(
                    typeConverter = Offset.VectorConverter,
                    initialValue = state.currentOffset(),
                    targetValue = targetOffset,
                    initialVelocity = null,
                    animationSpec = animationSpec,
                ) { value, _ ->
                    dragBy(value - previous)
                    previous = value
                }
            } finally {
                // Reset in finally so a cancelled animation does not leave the flag set.
                state.isAnimating.value = false
            }
        }
    }

    /**
     * Moves along one axis and keeps the other at its current value. Left/Right overshoot by half
     * of sizeX (endAnchor 1000, sizeX 200 gives x = ±1100); Up/Down by a fifth of sizeY
     * (startAnchor 800, sizeY 500 gives y = ±900).
     */
    fun getTargetOffset(direction: Direction): Offset {
        return when (direction) {
            Direction.Left ->
                Offset(-endAnchor.intValue - sizeX.floatValue / 2, currentOffset().y)
            Direction.Right ->
                Offset(endAnchor.intValue + sizeX.floatValue / 2, currentOffset().y)
            Direction.Up ->
                Offset(currentOffset().x, -startAnchor.intValue - sizeY.floatValue / 5)
            Direction.Down ->
                Offset(currentOffset().x, startAnchor.intValue + sizeY.floatValue / 5)
        }
    }

    /**
     * Branches run in order and the first match wins: horizontal checks come before vertical ones,
     * and at x == 0 the Left checks come before the Right ones.
     */
    suspend fun resolveDirection(velocity: Velocity): Direction? {
        val magic0f = 0.0f
        val offset = currentOffset()
        val limit = velocityThreshold.floatValue
        val width = sizeX.floatValue
        val height = sizeY.floatValue
        val x = offset.x
        val y = offset.y
        val dismissDirection = when {
            x <= magic0f && -velocity.x >= limit -> Direction.Left
            x <= magic0f && Math.abs(x) > width -> Direction.Left
            x >= magic0f && velocity.x >= limit -> Direction.Right
            x >= magic0f && x > width -> Direction.Right
            y <= magic0f && -velocity.y >= limit -> Direction.Up
            y <= magic0f && Math.abs(y) > height -> Direction.Up
            y >= magic0f && y > height -> Direction.Down
            y >= magic0f && velocity.y >= limit -> Direction.Down
            else -> null
        }
        // A direction outside allowedDirections, or any direction while disabled, falls back to a
        // snap back and returns null.
        return if (dismissDirection != null) {
            val resolvedDirection = if (dismissDirection in allowedDirections.value) {
                dismissDirection
            } else {
                null
            }
            val finalDirection = if (resolvedDirection == null || !isEnabled.value) {
                null
            } else {
                resolvedDirection
            }
            if (finalDirection != null) {
                // Suspends until the settle completes, so the direction is returned only
                // afterwards.
                settleTo(finalDirection, animationSpec)
            } else {
                // Uses animateToOffset rather than snapBack, so a cancellation here propagates out
                // of this call instead of falling back.
                animateToOffset(Offset.Zero, animationSpec)
            }
            finalDirection ?: null
        } else {
            animateToOffset(Offset.Zero, animationSpec)
            null
        }
    }

    suspend fun settleAt(velocity: Long) {
        val state: SwipeToDismissState = this
        val deltaHandler: DeltaHandler = state.deltaHandler
        val mutator = deltaHandler.mutatorMutex
        val priority = MutatePriority.Default
        // Default priority, so a UserInput or PreventUserInput mutation cancels it.
        val mutateBlock: PositionReportLambda = PositionReportLambda(velocity, state)
        mutator.mutateWith(deltaHandler.deltaCallbacks, priority, mutateBlock)
    }

    companion object {
        @JvmStatic
        fun lerp(
            startValue: Float,
            stopValue: Float,
            startRange: Float,
            endRange: Float,
        ): Float {
            // Maps stopValue, clamped to 0..startValue, linearly onto startRange..endRange:
            // startValue 200, stopValue 50, range 0..1 gives 0.25; stopValue 300 clamps to 200 and
            // gives 1.
            return if (startRange < endRange) {
                // startValue must be positive: a negative one makes coerceIn throw, and 0 gives
                // 0/0 = NaN.
                val fraction = (stopValue.coerceIn(0.0F, startValue) - 0.0F) / (startValue - 0.0F)
                (endRange - startRange) * fraction + startRange
            } else {
                throw IllegalArgumentException("startRange must be less than endRange.")
            }
        }
    }
}
