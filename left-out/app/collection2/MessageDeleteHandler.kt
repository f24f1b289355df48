package app.collection2

import app.chat.MuteState
import app.message2.BaseMessage
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.MuteListener
import app.sync.EventListener
import app.sync.MessageChangeLogsResult
import app.sync.SyncResult
import stats.EventSource
import stats.FetchType

class MessageDeleteHandler(val owner: BaseMessageCollection, private val kind: Int) : MuteListener, EventListener {

    /**
     * Both branches make the same call, so kind does not change the outcome.
     */
    override fun onMuteChanged() {
        when (kind) {
            0 -> owner.checkMuted(MuteState.UNMUTED)
            else -> owner.checkMuted(MuteState.UNMUTED)
        }
    }

    /**
     * Only a Left result is handled. A Right value is ignored and nothing is notified.
     */
    fun handleDeleteResult(result: Either<MessageChangeLogsResult, String>) {
        val owner = this.owner
        when (result) {
            is EitherLeft -> {
                val data = result.value
                // The token is stored before any changes are applied.
                owner.token = data.token
                val changes = owner
                        .applyMessageChanges(ChannelEventType.MESSAGE_CHANGELOG, data.updatedMessages)
                val cache = owner.cachedMessages
                val deletedIds = data.deletedMessageIds
                val deletedMsgs = mutableListOf<BaseMessage>()
                // Matching and removal both run under the cache lock, so no other thread can
                // change sortedMessages in between. Matches are collected first and removed
                // afterwards, which avoids changing the list while iterating over it.
                synchronized(cache) {
                    val iterator = cache.sortedMessages.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (deletedIds.contains(next.messageId)) {
                            deletedMsgs.add(next)
                        }
                    }
                    cache.sortedMessages.removeAll(deletedMsgs)
                }
                // The set drops messages already present in changes. Insertion order is kept, so
                // deleted messages follow the updated ones.
                if (deletedMsgs.isNotEmpty()) {
                    val set = changes.messages.toMutableSet()
                    set.addAll(deletedMsgs)
                    changes.messages = set.toList()
                }
                owner.notifyCacheUpsertResults2(changes)
            }
            is EitherRight -> {
            }
        }
    }

    override fun onEvent(event: Any?) {
        // The cast throws if the event is not a SyncResult. Beyond the cast, the result is not
        // read.
        event as SyncResult
        owner.appendLocalCacheEventStat2(EventSource.BACK_SYNC, FetchType.CACHE_FETCH)
    }
}
