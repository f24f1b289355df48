/*
 * Bundles fourteen unrelated background jobs into one Callable so that one class can be handed to
 * executors. The caller supplies three untyped values and a case number, and call() casts those
 * values to the types that case expects. The cases cover several areas: channel lookup (cache
 * first, then a blocking remote request), sync and mute checks for message collections, poll and
 * failed-message updates, a loop that drains queued sync steps, stat flushing, logout, and
 * removing finished futures from a tracked collection. Several cases repeat the same cache-or-API
 * channel fetch inline. Passing values of the wrong type for a case fails at the cast with
 * ClassCastException.
 */
package app.tasks

import app.billing.BillingItem
import app.callbacks.ChannelManager
import app.callbacks.ListenerCallback
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel.ChannelParams
import app.chat.MuteState
import app.chat.handler.ConnectionCallback
import app.chat.handler.ConnectionStateCallback
import app.chat.handler.SingleCallback
import app.chat.main.ConnectionManager
import app.chunk.MessageChunkUtils
import app.collection.BaseMessageCollection
import app.collection.ChannelEventType
import app.collection.ChunkExtendAction
import app.collection.CollectionCallback
import app.collection.CollectionTask
import app.collection.MessageCollection
import app.collection.OnUserUnmuted
import app.compose.ComposeErrors
import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.connection.state.ConnectionStateMachine
import app.dispatch.ChunkTask
import app.dispatch.ChannelRequest
import app.executor.Executor
import app.failures.FailureDispatcher
import app.filemessage.MessageChunk
import app.filemessage.MessageSender
import app.filemessage.MessageSyncRunner
import app.filemessage.SyncFailureBroadcaster
import app.filemessage.SyncRunnerLambdas
import app.lambdas.ChannelChunkLambdas
import app.message.BaseMessage
import app.message.UserMessage
import app.openchannel.OpenChannelRequest
import app.request.MessageSender2
import app.results.SuccessDispatcher
import app.runner.SyncRunnerTask
import sendbird.log.SendbirdLog
import app.sdk.util.ApiHelper
import app.sdk.util.ApiHelperWrapper
import app.sdk.util.ApiResult
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import app.statconfig.StatConfig
import app.stats.StatFlusher
import app.sync.BaseSync2
import app.sync.ChunkLimitedSync
import app.sync.CreateMessageChunkSync
import app.sync.ExtendMessageChunkSync
import app.sync.FetchedChunksTrigger
import app.sync.Step
import app.sync.StepKind
import app.sync.TimestampSync
import app.util.ListUtils
import app.work.WorkTagStore
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.shadow.com.google.gson.u_2
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

/** Runs one of several tasks, chosen by [caseIndex], on the three captured values. */
@Suppress("UNCHECKED_CAST")
class SwitchCallable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : Callable<Any?> {

    /**
     * Any caseIndex other than 0 to 12, negatives included, falls through to executor13. An
     * out-of-range index is therefore run as the future-cleanup case rather than rejected.
     */
    override fun call(): Any? {
        return when (caseIndex) {
            0 -> {
                executor()
            }


            1 -> {
                executor1()
            }


            2 -> {
                executor2()
            }


            3 -> {
                executor3()
            }


            4 -> {
                executor4()
            }


            5 -> {
                executor5()
            }


            6 -> {
                executor6()
            }


            7 -> {
                executor7()
            }


            8 -> {
                executor8()
            }


            9 -> {
                executor9()
            }


            10 -> {
                executor10()
            }


            11 -> {
                executor11()
            }


            12 -> {
                executor12()
            }


            else -> {
                executor13()
            }
        }
    }

    /**
     * Case 0 fills the caller's list in second with the tag strings stored for the channel URL in
     * third. This happens as a side effect before the return value is produced from calls on the
     * query object, so the caller must keep its own reference to the list to read the tags.
     */
    private fun executor(): Any? {
        val query = first as QueryTarget
        val targets = second as ArrayList<String>
        val channelUrl = third as String
        val db = query.query
        targets.addAll((db.v() as WorkTagStore).tagsFor(channelUrl))
        return db.u().j(channelUrl)
    }

    /**
     * Case 1 wraps the callable and billing item in a ChunkTask with code 5 and submits it to the
     * executor's service. It returns the resulting Future, so the work runs later on that service,
     * not inside this call.
     */
    private fun executor1(): Any? {
        val executor = first as Executor
        val task = second as Callable<*>
        val item = third as BillingItem
        return executor.service.submit(ChunkTask(5, task, item))
    }

    /**
     * Case 2 delegates to the static runTask helper with the collection, callback and task, and
     * returns its result.
     */
    private fun executor2(): Any? {
        val collection = first as BaseMessageCollection
        val task = second as ConnectionCallback
        val item = third as CollectionTask
        return BaseMessageCollection.runTask(collection, task, item)
    }

    /**
     * Case 3 decides whether a collection needs an initial sync. Only when the connection manager
     * reports ready does it load the channel, read its message chunk and compare the chunk's
     * latest timestamp with the collection's starting point. On every path that returns normally,
     * the channel URL is marked as sync-checked.
     */
    private fun executor3(): Any? {
        val manager = first as ConnectionManager
        val collection = second as BaseMessageCollection
        val channelManager = third as ChannelManager
        if (manager.isReady()) {
            var channel: BaseChannel? = null
            try {
                val c = collection.channelManager
                val cp = collection.channel.channelType()
                val url = collection.channel.channelUrl()
                // An empty channel URL is logged and thrown before any cache or network access.
                if (url.length == 0) {
                    val error = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                    SendbirdLog.error(error.message)
                    throw error
                }
                channel = c.channelCache().getChannel(url)
                // A cached channel is used as is unless it is flagged dirty. A dirty or missing
                // channel triggers a remote fetch.
                if (channel != null && !channel.isDirty) {
                    SendbirdLog.info("fetching channel from cache: ${channel.channelUrl()}")
                } else {
                    // The request type follows the channel type. Open channels get an
                    // OpenChannelRequest, while group and feed channels both get ChannelParams,
                    // differing only in the third argument (1 for group, 0 for feed).
                    val item: ChannelRequest = when (cp) {
                        ChannelType.OPEN -> OpenChannelRequest(url, true)
                        ChannelType.GROUP -> ChannelParams(url, true, 1)
                        ChannelType.FEED -> ChannelParams(url, true, 0)
                    }
                    SendbirdLog.info("fetching channel from api: $url")
                    // get() blocks this thread until the asynchronous request completes.
                    val r = ComposeErrors.requestAsync(c.requestQueue, item).get() as ApiResult<*>
                    when (r) {
                        is ResponseSuccess<*> -> {
                            SendbirdLog.info("return from remote")
                            val json = r.value as u_2
                            // A successful response is turned into a channel through the cache. A
                            // null result is raised as a NullPointerException, which the
                            // SendbirdException catch below does not handle.
                            channel = c.channelCache().createChannel(cp, json, false, true)
                                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Any")
                        }
                        is ResponseFailure -> {
                            // If the remote request fails, a dirty cached copy is still used when
                            // one exists; the error is thrown only when there is no cached
                            // channel.
                            if (channel == null) {
                                throw r.error
                            }
                            SendbirdLog.info("remote failed. return dirty cache ${channel.channelUrl()}")
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } catch (e: SendbirdException) {
                // Any SendbirdException during lookup is logged and leaves the channel null. That
                // makes the chunk null below, so a sync is started.
                SendbirdLog.info("get channel failed: $e")
                channel = null
            }
            val chunk: MessageChunk? = if (channel != null) {
                MessageChunkUtils.applyToChannel(channel, ChannelChunkLambdas.MESSAGE_CHUNK) as MessageChunk?
            } else {
                null
            }
            SendbirdLog.debug("startingPoint: ${collection.startingPoint}, messageChunk: $chunk")
            if (chunk != null) {
                val latestTs = chunk.latestTs
                // For example, a startingPoint of 1000 with a chunk latestTs of 1500 is already
                // covered, so no sync starts. A startingPoint of 2000 fails this check, and a
                // ChunkLimitedSync from 2000 is started.
                if (collection.startingPoint <= latestTs) {
                    channelManager.channelCache().markSyncChecked(collection.channel.channelUrl())
                    return Unit
                }
            }
            // Starts a CONSTRUCTOR-kind ChunkLimitedSync from the starting point. The CONSTRUCTOR
            // branch of executor9 shows how a step of this kind and type is turned into a chunk
            // sync.
            collection.startSync(ChunkLimitedSync(collection.channel, StepKind.CONSTRUCTOR, collection.startingPoint))
        }
        channelManager.channelCache().markSyncChecked(collection.channel.channelUrl())
        return Unit
    }

    /**
     * Case 4 re-checks mute status after a mute change. It fetches the channel with the same
     * cache-or-remote logic as case 3, then asks the group channel for its muted info and acts on
     * the expected state passed in second.
     */
    private fun executor4(): Any? {
        val collection = first as BaseMessageCollection
        val state = second as MuteState
        val channel = third as BaseChannel
        var vchannel: BaseChannel? = null
        try {
            val c = collection.channelManager
            val cp = collection.channel.channelType()
            val url = collection.channel.channelUrl()
            if (url.length == 0) {
                val error = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                SendbirdLog.error(error.message)
                throw error
            }
            vchannel = c.channelCache().getChannel(url)
            if (vchannel != null && !vchannel.isDirty) {
                SendbirdLog.info("fetching channel from cache: ${vchannel.channelUrl()}")
            } else {
                val item: ChannelRequest = when (cp) {
                    ChannelType.OPEN -> OpenChannelRequest(url, true)
                    ChannelType.GROUP -> ChannelParams(url, true, 1)
                    ChannelType.FEED -> ChannelParams(url, true, 0)
                }
                SendbirdLog.info("fetching channel from api: $url")
                val r = ComposeErrors.requestAsync(c.requestQueue, item).get() as ApiResult<*>
                when (r) {
                    is ResponseSuccess<*> -> {
                        SendbirdLog.info("return from remote")
                        val json = r.value as u_2
                        vchannel = c.channelCache().createChannel(cp, json, false, true)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Any")
                    }
                    is ResponseFailure -> {
                        if (vchannel == null) {
                            throw r.error
                        }
                        SendbirdLog.info("remote failed. return dirty cache ${vchannel.channelUrl()}")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        } catch (e: SendbirdException) {
            SendbirdLog.info("get channel failed: $e")
            vchannel = null
        }
        // A null channel after lookup ends the case. A channel that is not a GroupChannel would
        // make this cast throw.
        val fetched = vchannel as GroupChannel? ?: return Unit
        // A failed muted-info request is logged and yields null. In the unmute branch, null counts
        // as not muted; in the muted branch, it schedules nothing.
        val mutedResult = try {
            fetched.fetchMutedInfo()
        } catch (e: SendbirdException) {
            SendbirdLog.logException(e)
            null
        }
        SendbirdLog.info("mutedResult: $mutedResult, isActive: ${collection.context.isActive}")
        // For MUTED, a callback with code 3 is scheduled at endAt only if the server still reports
        // the user as muted with a positive endAt. An endAt of 0 schedules nothing.
        if (state == MuteState.MUTED) {
            if (mutedResult != null && mutedResult.isMuted) {
                val endAt = mutedResult.endAt
                if (endAt > 0L) {
                    collection.scheduleAt(endAt, CollectionCallback(collection, 3))
                }
            }
        } else if (mutedResult == null || !mutedResult.isMuted) {
            // For any other state, when the server no longer reports muted, three things happen.
            // The channel passed in third has the current user's muted flag cleared, the fetched
            // channel is saved to the cache, and an unmuted event is sent only while the context
            // is active.
            val context = collection.context
            val unmuteUser = context.currentUser
            if (unmuteUser != null) {
                (channel as GroupChannel).updateMutedState(unmuteUser, false)
            }
            collection.channelManager.channelCache().saveChannel(fetched, true)
            if (context.isActive) {
                val currentUser = context.currentUser
                if (currentUser != null) {
                    collection.notifyEvent(ChannelEventType.EVENT_USER_UNMUTED, OnUserUnmuted(currentUser))
                }
            }
        }
        return Unit
    }

    /**
     * Case 5 deletes the collection's failed messages from the cache and reports the deleted ones
     * through the callback. Any exception, including one from validateState, goes to the callback
     * through FailureDispatcher instead of escaping call().
     */
    private fun executor5(): Any? {
        val collection = first as BaseMessageCollection
        val finished = second as List<BaseMessage>
        val callback = third as SingleCallback
        try {
            collection.validateState()
            val deleted = collection.channelManager.channelCache().deleteFailedMessages(collection.channel, finished)
            SendbirdLog.info(">> ${collection.logTag()}::removeFailedMessages(). deleted: ${deleted.size}")
            ApiHelper.dispatch(callback, SuccessDispatcher(deleted, 9))
        } catch (e: Exception) {
            ApiHelper.dispatch(callback, FailureDispatcher(e, 25))
        }
        return Unit
    }

    /**
     * Case 6 applies a poll-update event to the matching message. A notification is sent only when
     * the message is a UserMessage with a poll and applyPollUpdatedEvent returns true, so unknown
     * ids or unchanged polls produce no event.
     */
    private fun executor6(): Any? {
        val collection = first as MessageCollection
        val event = second as PollUpdateEvent
        val channel = third as GroupChannel
        val message = collection.messages.findMessage(event.messageId)
        if (message is UserMessage) {
            val pi = message.poll
            if (pi?.applyPollUpdatedEvent(event) == true) {
                collection.notifyMessagesUpdated(ChannelEventType.EVENT_POLL_UPDATED, channel, ListUtils.of(message))
            }
        }
        return Unit
    }

    /**
     * Case 7 follows the same flow as case 6 for poll votes, using applyPollVotedEvent and
     * EVENT_POLL_VOTED.
     */
    private fun executor7(): Any? {
        val collection = first as MessageCollection
        val event = second as PollVoteEvent
        val channel = third as GroupChannel
        val message = collection.messages.findMessage(event.messageId)
        if (message is UserMessage) {
            val pi = message.poll
            if (pi?.applyPollVotedEvent(event) == true) {
                collection.notifyMessagesUpdated(ChannelEventType.EVENT_POLL_VOTED, channel, ListUtils.of(message))
            }
        }
        return Unit
    }

    /**
     * Case 8 upserts one message into the sender's channel cache and returns the cache's result.
     */
    private fun executor8(): Any? {
        val sender = first as MessageSender
        val channel = second as BaseChannel
        val message = third as BaseMessage
        return sender.channelManager.channelCache().upsertMessages(channel, ListUtils.of(message))
    }

    /**
     * Case 9 drains the runner's queue of sync steps one at a time. For each step, it resolves the
     * channel (cache, else remote), builds at most one sync object from the step kind and
     * parameter type, stores it as runningSync and runs it. The two Ref holders are shared with
     * the caller, which can read them after call() returns or throws.
     */
    private fun executor9(): Any? {
        val runner = first as MessageSyncRunner
        val currentParams = second as Ref.ObjectRef<Step?>
        val exception = third as Ref.ObjectRef<Exception?>
        while (true) {
            val queue = runner.queue
            val dispatcher = runner.dispatcher
            // poll() returning null is the only normal exit, so an empty queue returns Unit at
            // once.
            val params = (queue.poll() as Step?) ?: return Unit
            SendbirdLog.debug("sync params: $params")
            // The current step is published through the shared ref before any work starts, so a
            // caller catching an exception can see which step failed.
            currentParams.element = params
            val url = runner.channelUrl
            if (url.length == 0) {
                val error = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                SendbirdLog.error(error.message)
                throw error
            }

            val target = runner.channelManager
            val item = target.channelCache().getChannel(url)
            val ok = item != null
            // The same cache rule applies as in case 3: a non-dirty cached channel is used
            // directly, otherwise a blocking remote fetch runs. On remote failure, a dirty cached
            // copy is still used; with none, the error is thrown out of the loop and draining
            // stops.
            val channel: BaseChannel = if (ok && !item!!.isDirty) {
                SendbirdLog.info("fetching channel from cache: ${item.channelUrl()}")
                item
            } else {
                val cp = runner.channelType
                val item1: ChannelRequest = when (cp) {
                    ChannelType.OPEN -> OpenChannelRequest(url, true)
                    ChannelType.GROUP -> ChannelParams(url, true, 1)
                    ChannelType.FEED -> ChannelParams(url, true, 0)
                }
                SendbirdLog.info("fetching channel from api: $url")
                val r = ComposeErrors.requestAsync(target.requestQueue, item1).get() as ApiResult<*>
                when (r) {
                    is ResponseSuccess<*> -> {
                        SendbirdLog.info("return from remote")
                        val json = r.value as u_2
                        target.channelCache().createChannel(cp, json, false, true)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.sendbird.android.channel.BaseChannel")
                    }
                    is ResponseFailure -> {
                        if (ok) {
                            SendbirdLog.info("remote failed. return dirty cache ${item!!.channelUrl()}")
                            item!!
                        } else {
                            throw r.error
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            SendbirdLog.debug("run for channel ${channel.channelUrl()}, ${System.identityHashCode(channel)}")
            // This when is an expression with no else, so it must cover every StepKind. Each
            // branch yields either a sync object or null.
            val sync: BaseSync2? = when (params.kind) {
                StepKind.CONSTRUCTOR -> {
                    SendbirdLog.debug("MessageSyncRunner:startChangeLogsSync($url)")
                    // Before looking at chunks, a CONSTRUCTOR step also submits a SyncRunnerTask
                    // with code 9 to the runner's change-logs executor.
                    f_2.submitOrNull(runner.changeLogsExecutor, SyncRunnerTask(runner, 9))
                    val chunk = MessageChunkUtils.applyToChannel(channel, SyncRunnerLambdas.CONSTRUCTOR_CHUNK) as MessageChunk?
                    SendbirdLog.debug("backSyncFromConstructor. params: $params, chunk: $chunk")
                    if (params is ChunkLimitedSync) {
                        // For example, startingTs 5000 with a chunk latestTs of 4000 creates a new
                        // chunk sync from 5000, using the step's prev and next limits. startingTs
                        // 3000 with latestTs 4000 is already covered and yields no sync.
                        if (chunk == null || params.startingTs > chunk.latestTs) {
                            SendbirdLog.debug("run($url) Doesn't have chunk ($chunk) or ${params.startingTs} later than ${chunk?.latestTs}")
                            CreateMessageChunkSync(runner.context, runner.channelManager, channel, params.startingTs, EitherLeft(params.prevLimit), EitherLeft(params.nextLimit))
                        } else {
                            SendbirdLog.debug("run($url) unhandled. triggered from constructor. messageChunk: $chunk, startingTs: ${params.startingTs}")
                            null
                        }
                    } else {
                        null
                    }
                }
                StepKind.FETCH -> {
                    val chunk = MessageChunkUtils.applyToChannel(channel, SyncRunnerLambdas.FETCH_CHUNK) as MessageChunk?
                    SendbirdLog.debug("backSyncFromFetch. params: $params, chunk: $chunk")
                    // FETCH steps never produce a sync object. A FetchedChunksTrigger instead
                    // extends the channel's chunk through ChunkExtendAction, and the loaded FETCH
                    // chunk is only logged.
                    if (params is FetchedChunksTrigger) {
                        SendbirdLog.debug("extending chunk from fetched list. chunk: ${params.chunk}")
                        MessageChunkUtils.applyToChannel(channel, ChunkExtendAction(params, runner, channel, 9))
                    }
                    null
                }
                StepKind.DISPOSE -> {
                    val chunk = MessageChunkUtils.applyToChannel(channel, SyncRunnerLambdas.DISPOSE_CHUNK) as MessageChunk?
                    SendbirdLog.debug("backSyncFromDispose. params: $params, chunk: $chunk")
                    // For DISPOSE steps, three outcomes are possible. With no chunk, a
                    // ChunkLimitedSync creates one from its start. With a chunk, a TimestampSync
                    // extends it over [startTs, endTs] using right-side Either values, whereas
                    // creation uses left-side limits. Any other combination does nothing.
                    if (chunk == null) {
                        if (params is ChunkLimitedSync) {
                            SendbirdLog.debug("run($url) Doesn't have chunk. create new chunk from ${params.startingTs}")
                            CreateMessageChunkSync(runner.context, runner.channelManager, channel, params.startingTs, EitherLeft(params.prevLimit), EitherLeft(params.nextLimit))
                        } else {
                            null
                        }
                    } else if (params is TimestampSync) {
                        val startTs = params.startTs
                        val endTs = params.endTs
                        SendbirdLog.debug("run($url) Extend chunk. [$startTs, $endTs]")
                        ExtendMessageChunkSync(runner.context, runner.channelManager, channel, EitherRight(startTs), EitherRight(endTs))
                    } else {
                        null
                    }
                }
            }
            // runningSync is assigned even when null, which clears the previous step's sync before
            // listeners hear about the new step.
            runner.runningSync = sync
            SendbirdLog.debug("runningMessageSync=${runner.runningSync}")
            try {
                // Listeners are notified before the sync runs. The sync to run is read back from
                // runner.runningSync, so anything that reassigns that field in between changes
                // what runs.
                dispatcher.dispatch(ListenerCallback(4, runner, params))
                val running = runner.runningSync
                running?.run(runner.syncHandler)
            } catch (e: Exception) {
                // The exception is recorded in the shared ref and rethrown. This ends the loop,
                // and any remaining steps stay queued.
                exception.element = e
                throw e
            } finally {
                // Runs after every step, whether it succeeded or failed. It hands the broadcaster
                // the step and the exception ref, which this loop sets only when a step throws.
                dispatcher.dispatch(SyncFailureBroadcaster(runner, params, exception, 0))
            }
        }
    }

    /**
     * Case 10 sends a request. On success, it wraps the value of calling p() on the response
     * object in a new ResponseSuccess. On failure, it removes cacheKey from the sender's cache
     * when one was given and returns the failure unchanged.
     */
    private fun executor10(): Any? {
        val derivative = first as MessageSender2
        val primary = second as ChannelRequest
        val cacheKey = third as String?
        val r = derivative.send(primary)
        return when (r) {
            is ResponseSuccess<*> -> ResponseSuccess((r.value as u_2).p())
            is ResponseFailure -> {
                if (cacheKey != null) {
                    derivative.removeFromCache(cacheKey)
                }
                r
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Case 11 passes the logout to whichever ConnectionStateMachine the context holds at this
     * moment, along with the reason and the optional callback.
     */
    private fun executor11(): Any? {
        val context = first as ConnectionContext
        val actual = second as LogoutReason
        val reason = third as ConnectionStateCallback?
        (context.stateRef.get() as ConnectionStateMachine).logout(context, actual, reason)
        return Unit
    }

    /**
     * Case 12 flushes stored stats in batches. It first removes stats outside the applicable set,
     * then repeatedly loads up to batchSize stats and sends them while a batch holds at least
     * minStatCount entries. isFlushing is reset to false on every exit path, including exceptions,
     * so a later flush can start.
     */
    private fun executor12(): Any? {
        val flusher = first as StatFlusher
        val applicable = second as Set<*>
        val statConfig = third as StatConfig
        try {
            val repository = flusher.repository
            val key = flusher.kind
            repository.removeDisallowed(applicable)
            val max = statConfig.minStatCount
            while (true) {
                val stats = repository.load(statConfig.batchSize)
                SendbirdLog.info("sendStats($key) in worker. stats: ${stats.size}")
                // For example, with minStatCount 10, loading 7 stats stops without sending, while
                // loading 12 sends all 12.
                if (stats.isEmpty() || stats.size < max) {
                    SendbirdLog.info("sendStats($key) in worker. no more sendable stats.")
                    flusher.isFlushing.set(false)
                    return Unit
                }
                val apiCall = flusher.sender.invoke(stats) as ApiResult<*>
                val isSucceeded = apiCall is ResponseSuccess<*>
                // The repository is told about every send attempt, receiving the failure's error
                // or null on success.
                repository.onSent(stats, (apiCall as? ResponseFailure)?.error)
                // Only a successful send with flushAll set loops for another batch. Otherwise, one
                // batch per call is sent.
                if (!isSucceeded || !flusher.flushAll) {
                    flusher.isFlushing.set(false)
                    return Unit
                }
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and swallowed. The nested finally still clears isFlushing
            // even if the logging call itself throws.
            try {
                SendbirdLog.logException(e)
            } finally {
                flusher.isFlushing.set(false)
            }
            return Unit
        }
    }

    /**
     * Case 13, which also handles any unknown index, runs the callable and returns its result.
     * Whether the callable returned or threw, it then removes the Future held in the ref from
     * helper.futures.
     */
    private fun executor13(): Any? {
        val callback = first as Callable<*>
        val helper = second as ApiHelperWrapper
        val future = third as Ref.ObjectRef<Future<*>>
        val r = try {
            callback.call()
        } finally {
            synchronized(helper.futures) {
                // The removal runs while holding the lock on helper.futures, so other threads
                // holding that lock do not change the collection at the same time.
                helper.futures.remove(future.element)
            }
        }
        return r
    }
}
