/*
 * Copies each Boolean it receives into the owning MatchingViewModel's isActive flag. It is a
 * two-argument suspend lambda that subclasses the coroutine runtime's internal SuspendLambda,
 * which the file-level suppression makes reachable. Each invoke calls create to build a fresh
 * instance holding the value, then runs that instance's body at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ToggleFlagCollector(
    private val owner: MatchingViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Boolean, Continuation<Unit>, Any?> {

    private var value: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val collector = ToggleFlagCollector(owner, completion as Continuation<Any?>)
        collector.value = value as Boolean
        return collector
    }

    override fun invoke(value: Boolean, completion: Continuation<Unit>): Any? {
        return (create(value, completion) as ToggleFlagCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure passed in before the owner is touched.
        result.getOrThrow()
        owner.isActive = value
        // Turning the flag off also stops any pending reset
        if (!value) {
            owner.resetJob?.cancel()
            owner.resetJob = null
        }
        return Unit
    }
}
