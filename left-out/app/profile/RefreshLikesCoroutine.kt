/*
 * Refreshes the premium screen's two price fields as a hand-built coroutine body. Calling invoke
 * makes a fresh instance through create and runs invokeSuspend on it. The first pass runs
 * EmitUnitLambda on the IO dispatcher and returns COROUTINE_SUSPENDED if that step suspends.
 * Either way, the final pass copies both formatted prices from the payment repository's memory
 * store into the view model's state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import app.billing.PaymentRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Refreshes the displayed prices and returns Unit when done.
 */
class RefreshLikesCoroutine(
    private val viewModel: PremiumViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * At 0 the IO step has not started; at 1 it has, so a resumed call goes straight to the state
     * update.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return RefreshLikesCoroutine(viewModel, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as RefreshLikesCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure that the IO step resumed with, so the state is not updated after a
        // failed step.
        result.getOrThrow()
        if (label == 0) {
            val dispatcher = Dispatchers.IO
            val job2 = viewModel
            label = 1
            // withContext returns only after its block ends, so the state update runs afterwards.
            val outcome = suspend {
                withContext(dispatcher) {
                    EmitUnitLambda(job2).invoke()
                }
            }.startCoroutineUninterceptedOrReturn(this)
            // The caller later resumes this same object, which now has label 1.
            if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        val stateFlow = viewModel.mutableState
        stateFlow.update { currentState ->
            // Prices are re-read on every update attempt
            val paymentRepositoryImpl = viewModel.paymentRepository as PaymentRepositoryImpl
            val paymentMemoryDataStore = paymentRepositoryImpl.paymentMemoryDataStore
            val ProductDetails = paymentMemoryDataStore.priceAndCurrency
            val str = ProductDetails?.formatted
            val ProductDetails2 = paymentMemoryDataStore.subscriptionPrice
            val str2 = ProductDetails2?.formatted
            // A missing price sets its field to null rather than keeping the old value.
            currentState.copy(priceAndCurrency = str, subscriptionPrice = str2)
        }
        // Unit is the value the awaiting caller receives when the refresh finishes.
        return Unit
    }
}
