/*
 * Packs many small one-argument callbacks into one Function1 class, where the integer kind fixed
 * at construction picks the branch that invoke runs. The companion holds one shared instance per
 * kind, so callers pass a prebuilt function instead of a new lambda. Some branches act on the
 * argument: they run it, report disposal to a callback, reset a channel's message chunk, or turn
 * ChatMain lifecycle and network changes into dispatched events. The other branches read a value
 * from the argument and return it. Action branches return Unit.
 */
package app.collection

import app.channel.GroupChannel
import app.chat.User
import app.chat.handler.ChannelCallback
import app.chat.handler.GroupChannelHandler
import app.chat.main.ChatMain
import app.events.AppBackgroundEvent
import app.events.AppForegroundEvent
import app.events.NetworkConnectedEvent
import app.events.NetworkDisconnectedEvent
import sendbird.log.SendbirdLog
import app.message.BaseMessage
import app.message.UserMessage
import app.sdk.ConnectionListener
import com.sendbird.android.exception.SendbirdException
import useragent.UserAgent

// One shared handler per kind; the kind selects what invoke does with its argument.
private class EventHandlerSet(
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Each instance holds only its kind and no other state, so a single instance per kind can be
     * shared by every caller.
     */
    companion object {

        val DISPOSE_COLLECTION = EventHandlerSet(0)
        val CHANNEL_COUNT_LISTENER = EventHandlerSet(1)
        val KIND_2 = EventHandlerSet(2)
        val KIND_3 = EventHandlerSet(3)
        val KIND_4 = EventHandlerSet(4)
        val KIND_5 = EventHandlerSet(5)
        val KIND_6 = EventHandlerSet(6)
        val KIND_7 = EventHandlerSet(7)
        val KIND_8 = EventHandlerSet(8)
        val KIND_9 = EventHandlerSet(9)
        val KIND_10 = EventHandlerSet(10)
        val KIND_11 = EventHandlerSet(11)
        val KIND_12 = EventHandlerSet(12)
        val KIND_13 = EventHandlerSet(13)
        val KIND_14 = EventHandlerSet(14)
        val KIND_15 = EventHandlerSet(15)
        val KIND_17 = EventHandlerSet(17)
        val KIND_18 = EventHandlerSet(18)
        val KIND_19 = EventHandlerSet(19)
        val KIND_20 = EventHandlerSet(20)
        val KIND_21 = EventHandlerSet(21)
        val KIND_22 = EventHandlerSet(22)
        val KIND_23 = EventHandlerSet(23)
        val KIND_24 = EventHandlerSet(24)
        val KIND_25 = EventHandlerSet(25)
        val KIND_26 = EventHandlerSet(26)
        val KIND_27 = EventHandlerSet(27)
        val KIND_28 = EventHandlerSet(28)
        val KIND_29 = EventHandlerSet(29)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts the argument, so an argument of another type, or null, throws instead
        // of being skipped.
        when (kind) {
            26 -> (p1 as Runnable).run()

            5 -> (p1 as Function1<Any?, Any?>).invoke(null)

            // The same disposal exception goes first to onError and then to onResult, with a null
            // first argument in both calls.
            0 -> {
                with(p1 as ChannelCallback) {
                    onError(null, SendbirdException("Collection has been disposed.", 800600))
                    onResult(null, SendbirdException("Collection has been disposed.", 800600))
                }
            }

            13, 14 -> (p1 as GroupChannel).resetMessageChunk(null)

            10 -> {
                with(p1 as ConnectionListener) {
                    with(this as ChatMain) {
                        SendbirdLog.debugFormat("onNetworkDisconnected")
                        // Dispatches unless hasNoSession() is true while connectionStateManager is
                        // null, so either a session or a manager is enough.
                        if (!context.hasNoSession() || connectionStateManager != null) {
                            eventDispatcher.dispatch(NetworkDisconnectedEvent)
                        }
                    }
                }
            }

            7 -> {
                with(p1 as ChatMain) {
                    SendbirdLog.debugFormat("onEnterBackground")
                    // autoReconnect is cleared before the dispatch check, so it changes even when
                    // no event is sent.
                    context.autoReconnect = false
                    if (!context.hasNoSession() || connectionStateManager != null) {
                        eventDispatcher.dispatch(AppBackgroundEvent)
                    }
                }
            }

            // as binds tighter than is, so this casts to BaseMessage, throwing on other types, and
            // then returns whether the message is a UserMessage.
            6 -> return p1 as BaseMessage is UserMessage

            27 -> return (p1 as GroupChannel).messageOffsetTimestamp

            19, 18, 17 -> return (p1 as GroupChannel).members

            2 -> return (p1 as GroupChannel).isPublic

            // For example, Pair("a", 1) returns "a=1".
            12 -> return (p1 as Pair<*, *>).run { "${first}=${second}" }

            4, 1 -> return (p1 as GroupChannel).members

            11 -> return (p1 as UserAgent).toString()

            // A null argument returns the quoted text "null".
            15, 16 -> return "\"$p1\""

            28, 29 -> return (p1 as GroupChannel).members

            25, 24, 23, 22, 21, 20 -> return (p1 as User).name

            3 -> (p1 as GroupChannelHandler).onDispose()

            9 -> {
                with(p1 as ConnectionListener) {
                    with(this as ChatMain) {
                        SendbirdLog.debugFormat("onNetworkConnected")
                        if (!context.hasNoSession() || connectionStateManager != null) {
                            // The event's flag is true only when connectionStateManager is
                            // non-null.
                            eventDispatcher.dispatch(NetworkConnectedEvent(connectionStateManager != null))
                        }
                    }
                }
            }

            8 -> {
                with(p1 as ChatMain) {
                    SendbirdLog.debugFormat("onEnterForeground")
                    context.autoReconnect = true
                    if (!context.hasNoSession() || connectionStateManager != null) {
                        eventDispatcher.dispatch(AppForegroundEvent(connectionStateManager != null))
                    }
                }
            }
        }
        // Action branches end up here, so invoke returns Unit for them.
        return Unit
    }
}
