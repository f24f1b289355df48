/*
 * Holds a list and a kind, and when called with one argument does what that kind selects. It may
 * place each list item in a layout scope, call each stored function, hand the list to a chat
 * result handler, forward stored events, merge member data into users, or test membership. The
 * outer invoke dispatches on kind and delegates to invoke(scope), containsItem, deliverTo or
 * deliverList. fns may be null, and several kinds dereference it with !!, so those kinds throw
 * NullPointerException on null.
 */
package app.ui.compose

import app.channel.GroupChannel
import app.chat.User
import app.chat.callbacks.ChannelListHandler
import app.chat.callbacks.ChannelResultHandler
import app.chat.callbacks.CompletionHandler
import app.chat.callbacks.GroupChannelHandler
import app.chat.callbacks.ListResultHandler
import app.chat.callbacks.OpenChannelHandler
import app.chat.handler.ResultHandler
import app.chat.event.ChatEvent
import app.chat.handler.ChannelCollectionHandler
import app.chat.handler.CompletionCallback
import app.chat.handler.MessageListHandler
import app.chat.internal.InternalEventHandler
import app.chat.list.ListHandler
import app.helpers.CollectionEventDetail
import app.collection.CollectionEventSource
import app.collections.ListIndices
import app.common.Casts
import app.dating.Desire
import app.layout.ChannelEvent
import app.layout.MeasuredItem
import app.unit.PixelOffset
import kotlin.jvm.internal.Lambda

class ListActionFunction(
    @JvmField val fns: List<*>?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val fns = this.fns
        when (kind) {
            // Kind 4 is not in this group, so invoke(scope) never sees it, and that method's else
            // branch serves only kind 7.
            0, 1, 2, 3, 5, 6, 7 -> {
                invoke(p1 as ChannelEvent)
                return Unit
            }

            // Calls each stored function in list order with the same argument and discards their
            // results.
            4 -> {
                val size = fns!!.size
                for (i in 0 until size) {
                    @Suppress("UNCHECKED_CAST")
                    (fns[i] as (Any?) -> Any?)(p1)
                }
                return Unit
            }

            // These handler kinds receive the whole list as it is, even when null, with null as
            // the second argument.
            8 -> {
                val handler = p1 as MessageListHandler
                handler.onResult(fns, null)
                return Unit
            }

            // Completes with null and never reads fns.
            9 -> {
                val handler = p1 as CompletionHandler
                (handler as CompletionCallback).onComplete(null)
                return Unit
            }

            // Only refreshes the handler's collection; fns is not read.
            10 -> {
                val handler = p1 as ChannelCollectionHandler
                val source = CollectionEventSource.CHANNEL_CHANGELOG
                val detail = CollectionEventDetail.DEFAULT
                handler.collection.refresh()
                return Unit
            }

            11 -> {
                val handler = p1 as GroupChannelHandler
                handler.onGroupChannels(fns)
                return Unit
            }

            12 -> {
                val handler = p1 as OpenChannelHandler
                handler.onOpenChannels(fns)
                return Unit
            }

            // Delivers events one by one in list order. An element that is not a ChatEvent throws
            // ClassCastException at that point, after the earlier events have already been
            // delivered.
            13 -> {
                val handler = p1 as InternalEventHandler
                for (event in fns!!) {
                    handler.onEvent(event as ChatEvent)
                }
                return Unit
            }

            14 -> {
                Casts.check(p1)
                // The broadcast receiver is always missing here, so this branch always fails.
                throw NullPointerException()
            }

            // For each user, the group channel's member with the same userId, if there is one, is
            // merged into the user. Users without a match are left as they are. Returns the same
            // list object it was given.
            15 -> {
                val groupChannel = p1 as GroupChannel
                val iterable = fns as Iterable<*>
                for (user in iterable) {
                    user as User
                    val member = groupChannel.getMember(user.userId)
                    if (member != null) {
                        user.updateMember(member)
                    }
                }
                return iterable as List<*>
            }

            16 -> {
                val handler = p1 as ChannelListHandler
                handler.onResult(fns, null)
                return Unit
            }

            17, 21, 22 -> {
                deliverList(p1 as ListResultHandler)
                return Unit
            }

            18, 20 -> {
                deliverTo(p1 as ResultHandler)
                return Unit
            }

            19 -> {
                val handler = p1 as ChannelResultHandler
                handler.onResult(fns, null)
                return Unit
            }

            // Returns null. The index lookup can only throw: IndexOutOfBoundsException for an
            // index outside 0 until size, or NullPointerException when fns is null.
            23, 25 -> {
                val intValue = (p1 as Number).toInt()
                when (kind) {
                    23 -> fns!![intValue]
                    else -> fns!![intValue]
                }
                return null
            }

            else -> return containsItem(p1 as Desire)
        }
    }

    fun invoke(scope: ChannelEvent) {
        val fns = this.fns
        when (kind) {
            0, 3 -> {
                val size = fns!!.size
                for (i in 0 until size) {
                    ChannelEvent.place(fns[i] as MeasuredItem, 0, 0, 0.0f)
                }
            }

            1, 6 -> {
                val size = fns!!.size
                for (i in 0 until size) {
                    ChannelEvent.placeRelative(scope, fns[i] as MeasuredItem, 0, 0)
                }
            }

            // Kind 2 accepts a null list and then places nothing. Each element must be a Pair of
            // an item and a PixelOffset.
            2 -> if (fns != null) {
                val size = fns.size
                for (i in 0 until size) {
                    val pair = fns[i] as Pair<*, *>
                    val item = pair.first as MeasuredItem
                    val offset = (pair.second as PixelOffset).packedValue
                    ChannelEvent.placeAtOffset(item, offset, 0.0f)
                }
            }

            5 -> {
                val size = fns!!.size
                for (i in 0 until size) {
                    ChannelEvent.placeWithLayer(scope, fns[i] as MeasuredItem, 0, 0)
                }
            }

            else -> {
                // Walks indices 0 through the last index. An empty list gives -1 here, so nothing
                // is placed.
                val last = ListIndices.lastIndex(fns)
                if (last >= 0) {
                    var i = 0
                    while (true) {
                        ChannelEvent.placeRelative(scope, fns!![i] as MeasuredItem, 0, 0)
                        if (i == last) {
                            return
                        }
                        i++
                    }
                }
            }
        }
    }

    /**
     * Reached for kind 24 and for any kind the outer invoke does not list. Kind 24 requires a
     * non-null list, while other kinds answer false for null. Matching uses the list's contains,
     * so element equality decides.
     */
    fun containsItem(desire: Desire): Boolean {
        val fns = this.fns
        when (kind) {
            24 -> return fns!!.contains(desire)
            else -> return if (fns != null) fns.contains(desire) else false
        }
    }

    /**
     * Both branches cast to ListHandler, so a handler of any other type throws ClassCastException.
     */
    fun deliverTo(handler: ResultHandler) {
        when (kind) {
            18 -> (handler as ListHandler).onResult(fns, null)
            else -> (handler as ListHandler).onResult(fns, null)
        }
    }

    /**
     * Every kind makes the same call, passing the list and null.
     */
    fun deliverList(handler: ListResultHandler) {
        when (kind) {
            17 -> handler.onResult(fns, null)
            21 -> handler.onResult(fns, null)
            else -> handler.onResult(fns, null)
        }
    }
}
