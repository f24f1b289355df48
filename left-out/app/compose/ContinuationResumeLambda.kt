/*
 * Zero-argument function that settles the continuation held by host with a SnackbarResult picked
 * by kind: 0 resumes with Dismissed and returns true, and any other value resumes with
 * ActionPerformed and returns Unit.
 */
package app.compose

import kotlin.jvm.internal.Lambda

/**
 * Resumes the pending continuation of [host] with the result selected by [kind].
 */
class ContinuationResumeLambda(
    val host: ResultHolder,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val cancellableContinuationImpl = host.continuation
                // An inactive continuation is left untouched, and the return value does not depend
                // on it.
                if (cancellableContinuationImpl.isActive) {
                    cancellableContinuationImpl.resumeWith(Result.success(SnackbarResult.Dismissed))
                }
                true
            }
            else -> {
                val cancellableContinuationImpl = host.continuation
                if (cancellableContinuationImpl.isActive) {
                    cancellableContinuationImpl.resumeWith(Result.success(SnackbarResult.ActionPerformed))
                }
                Unit
            }
        }
    }
}
