/*
 * Ties a coroutine Job to a Lifecycle as a RequestDelegate: start and complete each hand this
 * instance to the lifecycle, and onDestroy cancels the job.
 */
package image.request

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Cancels [job] when [lifecycle] is destroyed. */
internal class RequestDisposable(
    private val lifecycle: Lifecycle,
    private val job: Job,
) : RequestDelegate {

    override fun start() {
        lifecycle.a(this)
    }

    override fun complete() {
        lifecycle.c(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancelling a job that has already finished has no effect.
        job.cancel()
    }
}
