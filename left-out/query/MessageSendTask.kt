/*
 * Builds one request from a search-params object and hands it to the connection's request queue,
 * with a listener that wraps the caller's result handler. All request values are read from the
 * params when the task is constructed. The one exception is requestId, which is read when send
 * runs. send is synchronized and dispatches at most once; later calls, or any call after active is
 * cleared, report an error to the handler instead.
 */
package query

import callback.ChannelCollectionSink
import collections.CollectionUtils3
import app.chat.main.ConnectionManager
import dispatch.ComposeErrors
import app.filemessage.ChannelFunction
import app.chat.handler.ResultHandler
import app.callbacks.ChannelManager
import params.MessageSearchQueryParams
import search.MessageSendRequest
import app.sdk.util.ApiHelper

class MessageSendTask(
    private val context: ConnectionManager,
    private val channelManager: ChannelManager,
    params: MessageSearchQueryParams
) {
    // Set once the request has been dispatched
    var started: Boolean = false

    /**
     * When false, send reports the empty-result notifier and dispatches nothing.
     */
    var active: Boolean = true

    /**
     * This must be assigned before send to reach the request; a null value is passed through as it
     * is.
     */
    var requestId: String? = null

    private val persistent: Boolean = params.reverse

    private val silent: Boolean = params.exactMatch

    private val retryCount: Int = params.limit

    private val timeoutMs: Long = params.messageTimestampFrom

    private val createdAt: Long = params.messageTimestampTo

    private val channelUrl: String = params.keyword

    private val data: String = params.channelUrl

    private val requestTag: String = params.channelCustomType

    private val valueSupplier: MessageSearchOrder = params.order

    private val dispatchOnMain: Boolean = params.advancedQuery

    private val mentionIds: List<String>? = params.targetFields

    @Synchronized
    fun send(resultHandler: ResultHandler) {
        // This check comes first, so a second call reports the in-progress notifier even if active
        // has been cleared since.
        if (started) {
            ApiHelper.reportError(resultHandler, ChannelFunction.queryProgressNotifier)
            return
        }
        if (!active) {
            ApiHelper.reportError(resultHandler, ChannelFunction.emptyResultNotifier)
            return
        }

        // This is set before the request is built, and together with @Synchronized it stops a
        // concurrent second call from also dispatching.
        started = true

        // A present list goes through CollectionUtils3.copyList; a null list stays null and skips
        // the call.
        val arrayList: List<String?>? = mentionIds?.let { list ->
            CollectionUtils3.copyList(list)
        }

        val request = MessageSendRequest(
            channelUrl,
            data,
            requestTag,
            arrayList,
            retryCount,
            requestId,
            timeoutMs,
            createdAt,
            valueSupplier.value,
            persistent,
            silent,
            dispatchOnMain,
            context.session
        )

        // The listener receives this task as well as the caller's handler.
        val listener = ChannelCollectionSink(8, this, resultHandler)
        ComposeErrors.enqueue(context.requestQueue, request, listener)
    }
}
