/*
 * Runs one of two background jobs, picked by which constructor built the task. For a GroupChannel
 * it can first clear every cached message, then deletes cached messages older than the channel's
 * message offset timestamp, and then broadcasts a BroadcastAction with code 0. For a
 * BaseMessageCollection being disposed, when local caching is on and the flag is set, it gets the
 * channel from the cache or by a request. It then compares the newest cached message's createdAt
 * with the channel's message chunk and may start a back sync. Last, it tells the cache manager the
 * collection was disposed. Both paths return Unit.
 */
package app.channel

import app.channel.ChannelParams
import app.collection.BaseMessageCollection
import app.filemessage.MessageChunk
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sync.ChunkLimitedSync
import app.sync.StepKind
import app.sync.TimestampSync
import app.text.ChannelChecker
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import futures.FutureUtils
import java.util.TreeSet
import java.util.concurrent.Callable
import openchannel.OpenChannelRequest
import sendbird.log.SendbirdLog

// type 0: message cleanup of a group channel; type 1: post-dispose jobs of a message collection
internal class ChannelTask private constructor(
    private val type: Int,
    private val whipeOrDelete: Boolean,
    private val obj: Any
) : Callable<Any> {

    /**
     * Selects type 1, the post-dispose path; z must be true, together with local caching, for the
     * chunk sync to be considered.
     */
    constructor(obj1: BaseMessageCollection, z: Boolean) : this(1, z, obj1)

    /**
     * Selects type 0; z decides whether all cached messages of the channel are deleted before the
     * offset-based cleanup.
     */
    constructor(z: Boolean, obj2: GroupChannel) : this(0, z, obj2)

    @Throws(SendbirdException::class)
    override fun call(): Any {
        when (type) {
            0 -> {
                val groupChannel = obj as GroupChannel
                if (whipeOrDelete) {
                    groupChannel.channelManager.channelCacheManager().deleteAllMessages(groupChannel, true)
                }
                // Runs whatever the flag is, trimming messages created before the channel's offset
                // timestamp.
                groupChannel.channelManager.channelCacheManager().deleteMessagesBefore(
                    groupChannel.getMessageOffsetTimestamp(), groupChannel.url
                )
                val groupChannel10 = obj
                // The broadcast comes after both deletions, so anything it triggers sees the
                // already trimmed cache.
                groupChannel10.channelManager.broadcast(BroadcastAction(groupChannel10, 0))
                return Unit
            }
            else -> {
                val baseMessageCollection = obj as BaseMessageCollection
                SendbirdLog.debug(
                    ">> " + baseMessageCollection.getClassName() + "::" +
                            "runPostDisposeJobs" + '(' + whipeOrDelete + ')'
                )

                val useLocalCaching = baseMessageCollection.context.useLocalCaching()
                val channelManager = baseMessageCollection.channelManager
                var channel: BaseChannel? = null
                // Without both local caching and the flag, the method goes straight to the dispose
                // notification.
                if (useLocalCaching && whipeOrDelete) {
                    val cachedMessages = baseMessageCollection.cachedMessages
                    SendbirdLog.debug(
                        StringBuilder()
                            .append("Message count: ")
                            .append((cachedMessages.messages as TreeSet<*>).size)
                            .append(", Oldest message: ")
                            .append(cachedMessages.oldestMessage()?.toSummaryString())
                            .append(", latest message: ")
                            .append(cachedMessages.latestMessage()?.toSummaryString())
                            .toString()
                    )
                    val latestMessage = cachedMessages.latestMessage()
                    // With no cached message there is no timestamp to sync toward, so the channel
                    // isn't even fetched.
                    if (latestMessage != null) {
                        val latestTs = latestMessage.createdAt

                        try {
                            val chType = baseMessageCollection.channel.getChannelType()
                            val chUrl = baseMessageCollection.channel.getUrl()

                            // An empty URL throws SendbirdInvalidArgumentsException, which the
                            // catch below only logs, leaving channel null and skipping the sync.
                            if (chUrl.isEmpty()) {
                                val exc = SendbirdInvalidArgumentsException("channelUrl shouldn\'t be empty.")
                                SendbirdLog.logWarning(exc.message)
                                throw exc
                            }

                            val cachedChannel = channelManager.channelCacheManager().getChannelFromCache(chUrl)
                            // A cached channel is used directly only when it isn't dirty; a dirty
                            // one is kept as the fallback if the remote fetch fails.
                            channel = if (cachedChannel != null && !cachedChannel.isDirty) {
                                SendbirdLog.info("fetching channel from cache: " + cachedChannel.getUrl())
                                cachedChannel
                            } else {

                                // Feed and group channels both use ChannelParams, differing only
                                // in the last argument (0 for feed, 1 for group); open channels
                                // use OpenChannelRequest. With no else branch, this when must name
                                // every ChannelType.
                                val req = when (chType) {
                                    ChannelType.FEED -> ChannelParams(chUrl, true, 0)
                                    ChannelType.GROUP -> ChannelParams(chUrl, true, 1)
                                    ChannelType.OPEN -> OpenChannelRequest(chUrl, true)
                                }

                                SendbirdLog.info("fetching channel from api: $chUrl")

                                // The request goes onto the manager's request queue, and get()
                                // makes this task wait for its result.
                                when (val res = FutureUtils.submitRequest(channelManager.requestQueue, req).get()) {
                                    is ResponseSuccess -> {
                                        SendbirdLog.info("return from remote")
                                        // The fetched channel is written to the cache, and the
                                        // object returned from the cache becomes the channel used
                                        // below.
                                        channelManager.channelCacheManager().createOrUpdateChannel(
                                            chType,
                                            res.value,
                                            false,
                                            true
                                        ) as BaseChannel
                                    }
                                    is ResponseFailure -> {
                                        // On failure a dirty cached copy is still preferred over
                                        // giving up; with none, the exception is thrown into the
                                        // catch below.
                                        if (cachedChannel != null) {
                                            SendbirdLog.info("remote failed. return dirty cache ${cachedChannel.getUrl()}")
                                            cachedChannel
                                        } else {
                                            throw res.exception
                                        }
                                    }
                                }

                            }
                        } catch (e: SendbirdException) {
                            // A SendbirdException is only logged: channel stays null, no sync
                            // runs, and the dispose notification still follows.
                            SendbirdLog.info("get channel failed: $e")
                        }

                        if (channel != null) {

                            val chunk = ChannelChecker.withChannel(channel) { it.messageChunk } as MessageChunk?

                            SendbirdLog.debug("Previous chunk: $chunk. latest messages ts : $latestTs")

                            // Example: with no chunk and latestTs 1000, a ChunkLimitedSync starts
                            // from 1000; with a chunk ending at 800, a TimestampSync extends it to
                            // 1000; with a chunk ending at 1200, nothing runs.
                            if (chunk == null) {
                                SendbirdLog.debug("Didn't have chunk. create new chunk from $latestTs")
                                baseMessageCollection.runBackSync(ChunkLimitedSync(channel, StepKind.DISPOSE, latestTs))
                            } else if (latestTs > chunk.endTs) {
                                SendbirdLog.debug("Extend chunk to $latestTs")
                                baseMessageCollection.runBackSync(TimestampSync(channel, StepKind.DISPOSE, latestTs))
                            }
                        }
                    }
                }

                // Reached whether or not the flag and caching allowed a sync, after any back sync
                // has been started.
                channelManager.channelCacheManager().onCollectionDisposed(baseMessageCollection.channel.getUrl())
                return Unit
            }
        }
    }
}
