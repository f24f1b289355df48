/*
 * Times the stages of one RPC call and records each duration on the metrics, tagged with the
 * service and method. Every start hook stores a monotonic time mark in a field. The matching end
 * hook measures the time elapsed since that mark and records it, and an end hook with no earlier
 * start records nothing. Every transform hook returns its input unchanged, and the remaining hooks
 * do nothing. The marks are plain mutable fields, so a second start overwrites the first.
 */
package rpc.metrics

import builders.AttributesBuilder
import instrumentation.BaseFragment
import merging.putAll
import recording.record
import recording.recordWithDefaultBounds
import results.exceptionOrNull
import telemetry.Attributes
import timing.TimingKeys
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

internal class RpcMetricsListener(
    private val metrics: BaseFragment,
    service: String,
    operation: String,
) : interceptors.EventListener {
    /**
     * A monotonic source keeps wall-clock changes from skewing the measured durations.
     */
    private val timeSource: TimeSource = TimeSource.Monotonic

    /**
     * Built once with the service and operation, then shared by every recording this listener
     * makes.
     */
    private val attributes: Attributes = AttributesBuilder(25).apply {
        put(service, "rpc.service")
        put(operation, "rpc.method")
    }.result as Attributes

    /**
     * Each mark is null until its start hook runs and is never cleared afterwards.
     */
    private var requestMark: TimeMark? = null
    private var connectMark: TimeMark? = null
    private var responseMark: TimeMark? = null
    private var sendMark: TimeMark? = null

    override fun onConnectEnd(context: AnimateToContinuation) {
        connectMark?.elapsedNow()?.also { elapsed ->
            metrics.connectDuration.record(elapsed, metrics.contextProvider.current().toContext(), attributes = attributes)
        }
    }

    override fun onRequestReady(context: AnimateToContinuation) = Unit

    override fun onResponseEnd(context: Gender) {
        responseMark?.elapsedNow()?.also { elapsed ->
            metrics.responseDuration.record(elapsed, metrics.contextProvider.current().toContext(), attributes = attributes)
        }
    }

    override fun onRequestEnd(context: BroadcastInternalScope) {
        val telemetryContext = metrics.contextProvider.current().toContext()

        // Attributes of a failed request, tagged with the exception type.
        val requestAttributes = exceptionOrNull(context.result)
            ?.let { exception -> exception::class.c() }
            ?.let { exceptionType ->
                val exceptionAttributes = AttributesBuilder(25).apply {
                    put(exceptionType, "exception.type")
                }.result as Attributes
                // The shared attributes are merged into this new set, which is the one returned.
                // The exception type therefore tags only this request's recording.
                exceptionAttributes.putAll(attributes)
                exceptionAttributes
            } ?: attributes

        // Failed and successful requests go to the same requestDuration instrument, told apart
        // only by exception.type.
        requestMark?.elapsedNow()?.also { elapsed ->
            metrics.requestDuration.record(elapsed, telemetryContext, requestAttributes)
        }
    }

    override fun onRequestPrepared(context: AnimateToContinuation) = Unit

    override suspend fun transformOutput(context: DragCallbacks): Any = context.output

    override fun onResponseReady(context: MeasurementReceiver) = Unit

    override fun onConnectStart(context: Direction) {
        connectMark = timeSource.markNow()
    }

    override fun onSendStart(context: AnimateToContinuation) {
        sendMark = timeSource.markNow()
    }

    override suspend fun transformResult(context: BroadcastInternalScope): Any = context.result

    override fun transformResponse(context: MeasurementReceiver): Any = context.response

    override fun transformRequest(context: AnimateToContinuation): Any = context.request

    override fun transformInput(context: Direction): Any = context.input

    override fun onRequestBuilt(context: AnimateToContinuation) = Unit

    override fun transformRequestBeforeSend(context: AnimateToContinuation): Any = context.request

    override fun onResponseStart(context: MeasurementReceiver) {
        responseMark = timeSource.markNow()
    }

    override fun onRequestStart(context: Direction) {
        requestMark = timeSource.markNow()
    }

    override fun onSendEnd(context: DragCallbacks) {
        metrics.contextProvider.current().toContext()

        // Records the full send time. If an earlier stage stored a Duration under
        // TimingKeys.durationKey, it also records the send time minus that value: 120 ms elapsed
        // with a stored 80 ms gives 40 ms.
        sendMark?.elapsedNow()?.also { elapsed ->
            metrics.sendDuration.record(elapsed, metrics.contextProvider.current().toContext(), attributes = attributes)

            // Takes the stored duration out of the execution attributes.
            val duration = context.executionAttributes[TimingKeys.durationKey] as Duration?

            context.executionAttributes.remove(TimingKeys.durationKey)

            // The entry was removed whether or not it was present, so this send consumes it. When
            // it was absent, no net duration is recorded.
            duration?.also {
                metrics.netSendDuration.recordWithDefaultBounds(
                    value = elapsed - it,
                    attributes = attributes,
                )
            }
        }
    }

    override fun transformRequestBeforeConnect(context: AnimateToContinuation): Any = context.request
}
