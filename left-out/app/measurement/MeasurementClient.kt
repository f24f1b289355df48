/*
 * Turns the platform MeasurementManager's callback calls into suspend functions: the status,
 * source and trigger calls each pass it an inline executor and the continuation as an
 * OutcomeReceiver, then resume with the result or throw the reported error.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import com.bumptech.glide.d_2
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MeasurementClient(context: Context) : d_2() {

    /**
     * The property is declared non-null, so construction throws if the system service lookup
     * returns null.
     */
    private val measurementManager: MeasurementManager = context.getSystemService(
        MeasurementManager::class.java
    )

    /**
     * Resumes with the API status value the platform reports.
     */
    override suspend fun F() = suspendCancellableCoroutine { cancellableContinuation ->
        measurementManager.getMeasurementApiStatus(
            Executor { it.run() },
            cancellableContinuation.asOutcomeReceiver()
        )
    }

    /**
     * The input event is passed on as given, null included, and the inline executor runs the
     * callback on whatever thread the platform calls it from.
     */
    override suspend fun O(attributionSource: Uri, inputEvent: InputEvent?): Unit =
        suspendCancellableCoroutine { continuation ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                Executor { it.run() },
                continuation.asOutcomeReceiver()
            )
        }

    /**
     * Same pattern, for a trigger URI without an input event.
     */
    override suspend fun P(uri: Uri): Unit = suspendCancellableCoroutine { continuation ->
        measurementManager.registerTrigger(
            uri,
            Executor { it.run() },
            continuation.asOutcomeReceiver()
        )
    }

    override suspend fun Q(direction: Direction): Unit = suspendCancellableCoroutine<Unit> { _ ->
        throw NullPointerException()
    }

    override suspend fun R(gender: Gender): Unit = suspendCancellableCoroutine<Unit> { _ ->
        throw NullPointerException()
    }

    override suspend fun t(request: DragCallbacks): Unit = suspendCancellableCoroutine<Unit> { _ ->
        val builder: DeletionRequest.Builder = DeletionRequest.Builder()
        throw NullPointerException()
    }
}
