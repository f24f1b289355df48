/*
 * Coroutine body that, once started, collects the view model's effects flow with collectLatest and
 * hands each item to a SearchDesiresCollector built from the navigator and context. The label
 * field records progress, so a resumed call jumps past the collection to its end.
 */
package app.events

import android.content.Context
import app.base.throwOnFailure
import app.coroutines.Continuation
import app.coroutines.intrinsics.CoroutineSingletons
import app.deals.SearchDesiresViewModel
import app.dispatch.SuspendLambda
import screens.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.MutableSharedFlow

class FlowCollectingLambda(
    private val repository: SearchDesiresViewModel,
    private val model: Navigator,
    private val context: Context,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    /**
     * Each start gets a fresh instance that carries the same captured values.
     */
    override fun create(o: Any?, completion: Continuation<*>): Continuation<*> =
        FlowCollectingLambda(repository, model, context, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as FlowCollectingLambda).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(o)
                val flow: MutableSharedFlow<*> = repository.effects
                val f = SearchDesiresCollector(model, context, null)
                // label is set to 1 before collecting so that, if collection suspends, the resumed
                // call takes branch 1 and only checks the result for failure.
                label = 1
                if (FlowKt.collectLatest(flow, f, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> throwOnFailure(o)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
