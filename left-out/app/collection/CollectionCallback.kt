/*
 * Routes one argument to an action on a shared BaseMessageCollection, picked by the integer type.
 * On a channel where the user is joined, it refreshes the channel, requests change logs, queues a
 * gap-fill task and confirms hasPrevious when the collection is unsafe. On any other member state
 * it dispatches an action handler instead. An offset change prunes the cached list under its lock
 * and reports the removals after the lock is released. The remaining branches answer result or
 * channel callbacks with an error or an empty list, based on the collection's lifecycle.
 */
package app.collection

import app.channel.GroupChannel
import app.chat.MemberState
import app.chat.handler.ChannelCallback
import app.chat.handler.ResultHandler
import app.message.BaseMessage
import app.sdk.util.ApiHelper
import app.channel.wiring.ActionHandler
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog

/**
 * Callback whose action is chosen by [type]: 0 checks channel changes, 1 drops cached
 * messages older than the message offset, 2 and 3 reject a repeated initialization,
 * 4 notifies the collection handler, any other value reports the initialization state.
 */
class CollectionCallback(
    val collection: BaseMessageCollection,
    val type: Int
) : Function1<Any?, Unit> {
    /**
     * Each branch casts the argument to the class it expects, so an argument of another class for
     * the given type throws ClassCastException before any work is done.
     */
    override fun invoke(argument: Any?) {
        when (type) {
            0 -> onGroupChannelChanged(argument as GroupChannel)
            1 -> onMessageOffsetTimestampChanged(argument as GroupChannel)
            2, 3 -> rejectIfInitialized(argument as ChannelCallback)
            4 -> {
                argument as BaseMessageCollection
                val collectionSelf = this.collection
                // Type 4 uses its argument only for the cast. It dispatches the default handler
                // callback once the collection is initialized and otherwise does nothing.
                if (collectionSelf.isInitialized) {
                    ApiHelper.dispatchWithStackTrace(
                        collectionSelf.collectionHandler,
                        CollectionHandlerCallback.DEFAULT
                    )
                }
            }
            else -> checkInitialized(argument as ResultHandler)
        }
    }

    private fun onGroupChannelChanged(channel: GroupChannel?) {
        val collectionSelf = this.collection

        // A null channel throws NullPointerException here, at the first log call, before any
        // refresh or dispatch.
        SendbirdLog.debugFormat(
            (">> " + collectionSelf.collectionName())
                    + "::checkChanges(), memberState: " + channel!!.myMemberState + ", unsafe: " + collectionSelf.unsafe
        )

        if (channel.myMemberState === MemberState.JOINED) {
            collectionSelf.refreshChannel2(CollectionEventSource.CHANNEL_CHANGELOG, ChannelRefreshCallback.DEFAULT)

            SendbirdLog.debugFormat(
                ">> " + collectionSelf.collectionName()
                        + "::checkChanges(), memberState after refresh: " + channel.myMemberState
            )

            // The state is checked again after refreshChannel2. If the refresh leaves the user no
            // longer JOINED, change logs, gap filling and the hasPrevious check are all skipped.
            if (channel.myMemberState === MemberState.JOINED) {
                collectionSelf.requestChangeLogs2()

                // The executorService of headGapExecutor decides whether the ChannelFetchTask,
                // built with this collection and type 1, may be queued.
                val queryType = collectionSelf.headGapExecutor

                SendbirdLog.debug(
                    ("internalCheckHugeGapAndFillGap(). cachedMessages size="
                            + collectionSelf.cachedMessages.messages.size
                            ) + ", hasNext: "
                            + collectionSelf.hasNext
                            + ", prefetchMessagesOnReconnect: "
                            + collectionSelf.prefetchOnReconnect
                )

                // The gap check is queued only when f_2.isAcceptingTasks accepts the executor service and the
                // collection is initialized.
                if (f_2.isAcceptingTasks(queryType.executorService)) {
                    if (collectionSelf.isInitialized) {
                        // The value returned by submitTrackedOrNull is not used here.
                        f_2.submitTrackedOrNull(
                            queryType,
                            ChannelFetchTask(collectionSelf, 1)
                        )
                    }
                }

                // MessageLoadTask sets unsafe when a previous-page load turns hasPrevious false
                // from a non-continuous source. Here it triggers confirmHasPrevious2 after the
                // change-log pass.
                if (collectionSelf.unsafe) {
                    collectionSelf.confirmHasPrevious2()
                }
            }
        } else {
            // When channel state is changed other than JOINED
            ApiHelper.dispatchWithStackTrace(
                collectionSelf,
                ActionHandler(24, collectionSelf, channel)
            )
        }
    }

    private fun onMessageOffsetTimestampChanged(groupChannel: GroupChannel) {
        val collectionSelf = this.collection
        SendbirdLog.debug("onMessageOffsetTimestampChanged. offset: " + groupChannel.messageOffsetTimestamp)
        val cachedMessages = collectionSelf.cachedMessages
        // Example: with offset 1000 and cached timestamps 900, 1000 and 1100, only the 900 message
        // is removed, because the test is strictly less than.
        val offset = groupChannel.messageOffsetTimestamp
        val removedMessages = ArrayList<BaseMessage>()
        // Drop cached messages older than the channel's message offset.
        synchronized(cachedMessages) {
            for (message in cachedMessages.messages) {
                if (message.timestamp < offset) {
                    removedMessages.add(message)
                }
            }
            // Matches are gathered in the loop and removed only afterwards, so the list being
            // iterated is never changed mid-loop.
            cachedMessages.messages.removeAll(removedMessages)
        }
        // The removal notice goes out after the lock is released, even when the removed list is
        // empty.
        collectionSelf.notifyMessagesRemoved(CollectionEventSource.EVENT_CHANNEL_CHANGED, removedMessages, true)
    }

    /**
     * The handler is answered once. It gets an error while the lifecycle is CREATED,
     * INITIALIZE_STARTED or INITIALIZED_CACHE, and a different error once DISPOSED. In every other
     * state it gets an empty list and no error.
     */
    fun checkInitialized(resultHandler: ResultHandler) {
        val collectionSelf = this.collection
        val lifecycle = collectionSelf.getLifecycle()

        when (lifecycle) {
            ChannelSyncController.CREATED, ChannelSyncController.INITIALIZE_STARTED, ChannelSyncController.INITIALIZED_CACHE ->  // We cannot load messages before collection is initialized.
                resultHandler.onResult(
                    null, SendbirdException(
                        "Collection has not been initialized.",
                        800100
                    )
                )

            ChannelSyncController.DISPOSED -> resultHandler.onResult(
                null,
                SendbirdException("Collection has been disposed.", 800600)
            )

            else -> resultHandler.onResult(listOf<Any>(), null)
        }
    }

    /**
     * This always fails and never looks at the lifecycle. The same already-initialized error goes
     * first to onLocalResult, then to onRemoteResult.
     */
    fun rejectIfInitialized(channelCallback: ChannelCallback) {
        val collectionSelf = this.collection
        channelCallback.onLocalResult(
            null,
            SendbirdException(
                collectionSelf.collectionName() + " is already initialized.",
                800100
            )
        )
        channelCallback.onRemoteResult(
            null,
            SendbirdException(
                collectionSelf.collectionName() + " is already initialized.",
                800100
            )
        )
    }
}
