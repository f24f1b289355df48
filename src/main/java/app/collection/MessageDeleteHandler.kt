/*
 * Serves a message collection as a mute listener, as a back-sync event listener and as the
 * consumer of message change-log results. handleDeleteResult keeps any new token, applies the
 * updated messages through the owner and removes deleted ids from the owner's cache under the
 * cache lock. It then passes one combined result to notifyCacheUpsertResults. onEvent only records
 * a cache-fetch stat for back sync.
 */
package app.collection

import app.chat.MuteState
import app.message.BaseMessage
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.MuteListener
import app.sync.EventListener
import app.sync.MessageChangeLogsResult
import app.sync.SyncResult
import app.stats.CacheStatus
import app.stats.StatCategory

internal class MessageDeleteHandler(val owner: BaseMessageCollection, private val kind: Int) : MuteListener, EventListener {

    override fun onMuteChanged() {
        when (kind) {
            0 -> owner.checkMuted(MuteState.UNMUTED)
            else -> owner.checkMuted(MuteState.UNMUTED)
        }
    }

    fun handleDeleteResult(result: Either<MessageChangeLogsResult, String>) {
        val owner = this.owner
        when (result) {
            is EitherLeft -> {
                val data = result.value
                // An empty token leaves the owner's previous changeLogToken in place.
                if (data.token.isNotEmpty()) owner.changeLogToken = data.token
                val changes = owner
                        .applyMessageChanges(ChannelEventType.MESSAGE_CHANGELOG, data.updatedMessages)
                val cache = owner.cachedMessages
                val deletedIds = data.deletedMessageIds
                val deletedMsgs = mutableListOf<BaseMessage>()
                // Matches are gathered first and removed after the loop, since removing from the
                // list while walking it outside the iterator would throw
                // ConcurrentModificationException; the lock keeps other cache writers out
                // meanwhile.
                synchronized(cache) {
                    val iterator = cache.messages.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // A deleted id that is not in the cache removes nothing and adds nothing
                        // to the result.
                        if (deletedIds.contains(next.messageId)) {
                            deletedMsgs.add(next)
                        }
                    }
                    cache.messages.removeAll(deletedMsgs)
                }
                // The set drops messages already present in changes. Insertion order is kept, so
                // deleted messages follow the updated ones.
                // (The deleted ones join the result's deleted part.)
                val result = if (deletedMsgs.isNotEmpty()) {
                    val set = changes.fourth.toMutableSet()
                    set.addAll(deletedMsgs)
                    changes.copy(fourth = set.toList())
                } else changes
                // Called for every successful result, even when no message was updated or deleted.
                owner.notifyCacheUpsertResults(result)
            }
            is EitherRight -> {
            }
        }
    }

    override fun onEvent(event: Any?) {
        // The event is cast to SyncResult, so any other type throws ClassCastException; none of
        // its fields are read.
        event as SyncResult
        owner.appendLocalCacheEventStat(StatCategory.BACK_SYNC, CacheStatus.CACHE_FETCH)
    }
}
