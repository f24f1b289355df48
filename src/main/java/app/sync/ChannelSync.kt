/*
 * Loads a GroupChannelListQuery's pages in the background, puts each page's channels into the
 * channel cache and reports them to the listener with the query's token and hasNext. run calls
 * fetchNextBlocking for as long as the sync is running, connected and the query has a next page.
 * fetchNextBlocking builds the request from the query in nextRequest and reads the answer in
 * takePage. The query is the shared state: takePage advances its token and hasNext, and a 400111
 * error resets it to the first page. The sync ends DONE once the query has no next page and
 * DISPOSED otherwise.
 */
package app.sync

import app.callbacks.ChannelManager
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.main.ConnectionManager
import app.chatmodel.GroupChannelListQuery
import app.document.pipeline.PreferenceHelper
import app.request.GroupChannelListRequest
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.RequestPriority
import app.tasks.LocalPreferences
import app.util.AppHelpers
import json.getObjectListOrDefault
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonObject
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import java.util.concurrent.ExecutionException

internal class ChannelSync(
    context: ConnectionManager,
    channelManager: ChannelManager,
    val query: GroupChannelListQuery,
    val syncTag: String
) : BaseSync(context, channelManager) {

    var enabled = true

    override fun getTag(): String {
        return ChannelSync::class.simpleName ?: ""
    }

    @Synchronized
    override fun run(listener: EventListener) {
        SendbirdLog.logDebugMessage(
            LogCategory.CHANNEL_SYNC,
            "[$syncTag] query order: ${query.order}, limit: ${query.limit}, hasNext: ${query.hasNext}"
        )
        // RUNNING must be set before the loop, since isRunning requires it.
        setLifeCycle(LifecycleState.RUNNING)
        try {
            // Each pass handles one page; the loop ends when the connection drops, the sync is no
            // longer RUNNING, or takePage clears hasNext.
            while (isRunning()) {
                val apiResult: List<GroupChannel>
                try {
                    apiResult = fetchNextBlocking()
                } catch (e1: Exception) {
                    val e = e1 as? SendbirdException
                        ?: throw SendbirdException(e1)
                    // A 400111 discards the stored token, both on the query and in the preferences
                    // under the order's queryTokenKey, and restarts from the first page.
                    if (e.code == 400111) {
                        query.token = ""
                        PreferenceHelper.putString(LocalPreferences.instance, query.order.queryTokenKey, "")
                        query.hasNext = true
                        continue
                    } else {
                        // Other errors, SendbirdException or not, leave run wrapped in a new
                        // SendbirdException.
                        throw SendbirdException(e1)
                    }
                }
                // token and hasNext are read after takePage, so they describe the position after
                // this page.
                val channelSyncResult = ChannelSyncResult(
                    list = apiResult,
                    token = query.token,
                    hasNext = query.hasNext
                )
                listener.onEvent(channelSyncResult)
            }
        } finally {
            // A dropped connection, a stopped sync or an exception leaves hasNext true and gives
            // DISPOSED; only an exhausted query gives DONE.
            if (!query.hasNext) {
                setLifeCycle(LifecycleState.DONE)
            } else {
                setLifeCycle(LifecycleState.DISPOSED)
            }
        }
        SendbirdLog.logDebugMessage(LogCategory.CHANNEL_SYNC, "[$syncTag] Finished running")

    }

    @Throws(SendbirdException::class)
    override fun isRunning(): Boolean {
        SendbirdLog.logWithLogTag(
            LogCategory.CHANNEL_SYNC,
            "lifeCycle: $lifeCycle, useCache: ${context.isConnected()}, hasNext: ${query.hasNext}"
        )
        // super.isRunning throws once the sync is DONE or DISPOSED, so those states fail rather
        // than return false.
        return super.isRunning() && context.isConnected() && query.hasNext
    }

    /**
     * One blocking round trip: it builds the request, sends it through sendRequest and parses the
     * answer.
     */
    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    fun fetchNextBlocking(): ArrayList<GroupChannel> = takePage(sendRequest(nextRequest()))

    /**
     * The request of the query's next page. A group channel collection without the local cache
     * sends it itself: the sync only runs with the cache.
     */
    fun nextRequest(): GroupChannelListRequest {
        SendbirdLog.debugFormat(">> ChannelSync::nextBlocking(). hasNext: ${query.hasNext}, token: ${query.token}")

        // The request reads the query's current token, so it continues where the last takePage
        // left off.
        val nextToken: String = query.token
        val limit: Int = query.limit
        val includeEmpty: Boolean = query.includeEmpty
        val includeFrozen: Boolean = query.includeFrozen
        val order: String = query.order.value
        val metaDataOrderKeyFilter: String? = query.metaDataOrderKeyFilter
        val membershipFilter = query.params.membershipFilter
        val sourceUserIds = query.params.sourceUserIds
        val userIdsIncludeFilterQueryType = query.userIdsIncludeFilterQueryType
        val searchQuery: String? = query.searchQuery
        val searchFields = query.searchFieldsCopy()
        val customTypeStartsWithFilter: String? = query.customTypeStartsWithFilter
        val myMemberStateFilter = query.myMemberStateFilter
        val channelUrlsFilter = query.channelUrlsFilter
        val channelNameContainsFilter: String? = query.channelNameContainsFilter
        val customTypesFilter: Collection<String> = query.customTypesFilter ?: emptyList()
        val includeMetadata: Boolean = query.includeMetadata
        val superChannelFilter = query.superChannelFilter
        val publicChannelFilter = query.publicChannelFilter
        val unreadChannelFilter = query.unreadChannelFilter
        val hiddenChannelFilter = query.hiddenChannelFilter
        val metaDataKey = query.metaDataKey
        val metaDataValues = query.metaDataValuesCopy()
        val metaDataValueStartsWith: String? = query.metaDataValueStartsWith
        val includeChatNotification = query.includeChatNotification
        var createdBefore: Long? = query.createdBefore
        var createdAfter: Long? = query.createdAfter

        // 13-digit timestamps are in milliseconds; convert them to seconds
        if (createdBefore != null && createdBefore.toString().length == 13) {
            // For example, 1234567890123 becomes 1234567890, while a 10-digit seconds value is
            // left unchanged.
            createdBefore /= 1000
        }

        if (createdAfter != null && createdAfter.toString().length == 13) {
            createdAfter /= 1000
        }

        val mShowRead: Boolean = false
        val currentUser = context.session
        // The arguments are positional, so their order must match GroupChannelListRequest's
        // constructor.
        val request = GroupChannelListRequest(
            nextToken,
            limit,
            includeEmpty,
            includeFrozen,
            order,
            metaDataOrderKeyFilter,
            membershipFilter,
            sourceUserIds,
            userIdsIncludeFilterQueryType,
            searchQuery,
            searchFields,
            customTypeStartsWithFilter,
            myMemberStateFilter,
            channelUrlsFilter,
            channelNameContainsFilter,
            customTypesFilter,
            includeMetadata,
            superChannelFilter,
            publicChannelFilter,
            unreadChannelFilter,
            hiddenChannelFilter,
            metaDataKey,
            metaDataValues,
            metaDataValueStartsWith,
            includeChatNotification,
            createdBefore,
            createdAfter,
            mShowRead, currentUser, RequestPriority.BACK_SYNC
        ).apply {
            this.initialized = enabled
        }
        return request
    }

    /** The channels of a page's answer (into the cache); advances the query's token and hasNext. */
    fun takePage(apiResult: app.sdk.util.ApiResult<JsonObject>): ArrayList<GroupChannel> {
        return when (apiResult) {
            is ResponseFailure -> throw apiResult.exception
            is ResponseSuccess -> {
                val responseJson = (apiResult.value as JsonObject)
                // A missing next reads as "", which both clears hasNext and stores "" as the
                // token; takePage never sets hasNext back to true.
                val nextTokenLocal: String = AppHelpers.getStringOrDefault(responseJson, "next", "")
                if (nextTokenLocal.isEmpty()) query.hasNext = false

                query.token = nextTokenLocal
                val changedTs: Long? = AppHelpers.getLongOrNull(responseJson, "ts")
                val channelJsonList = responseJson.getObjectListOrDefault("channels", emptyList())
                // Each channel object gets the answer's ts before it is parsed into the cache.
                channelJsonList.forEach { o ->
                    if (changedTs != null) o.addProperty("ts", changedTs)
                }
                // Non-group channels returned by the cache are dropped.
                val groupChannels = channelManager.channelCacheManager.getChannelsByType(
                    ChannelType.GROUP,
                    channelJsonList,
                    true
                ).filterIsInstance<GroupChannel>()
                ArrayList(groupChannels)
            }
        }

    }

    override fun toString(): String {
        return "ChannelSync(query=$query) ${super.toString()}"
    }
}
