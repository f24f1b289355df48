package app.flow

import ui.unit.Velocity

/**
 * Runs when a drag stops: offers the velocity to nested scroll parents before and after
 * the own fling animation and returns the velocity that was consumed in total.
 */
class TimedPollCoroutine(private val logic: ScrollingLogic) : suspend (Velocity) -> Velocity {

    override suspend fun invoke(velocity: Velocity): Velocity {
        val initial = velocity.packedValue
        // For example, with initial 100 and preConsumed 30, available is 70. If the fling leaves
        // 20 and the parents take 5 after it, the result is consumed = 100 - (20 - 5) = 85.
        val preConsumed = logic.nestedScrollDispatcher.dispatchPreFling(initial).packedValue
        val available = Velocity.minus(initial, preConsumed)
        val velocityLeft = logic.doFlingAnimation(available).packedValue
        val postConsumed = logic.nestedScrollDispatcher
            .dispatchPostFling(Velocity.minus(available, velocityLeft), velocityLeft).packedValue
        val consumed = Velocity.minus(initial, Velocity.minus(velocityLeft, postConsumed))
        return Velocity(consumed)
    }
}
