/*
 * Describes the request for one channel as a ChangeLogSource. url is built once in init from the
 * GROUPCHANNELS_CHANNELURL endpoint, and the other properties are recomputed on each read by
 * switching on type. The switches return the same value for every type except params, where type 0
 * adds is_feed_channel.
 */
package app.channel

import app.chat.User
import app.socket.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint
import app.resume.steps.StringUtils

/**
 * closed picks the endpoint form and sets isOpen to its negation; it is not kept otherwise.
 */
class ChannelParams(channelUrl: String, closed: Boolean, val type: Int) : ChangeLogSource {

    override val url: String

    val isOpen: Boolean

    init {

        // All three branches assign url and isOpen the same way, so type has no effect on them.
        when (type) {
            0 -> {
                // The channel URL goes through StringUtils.urlEncode before it is formatted
                // into the endpoint path, and closed selects which endpoint path is used.
                url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(closed).format(StringUtils.urlEncode(channelUrl))
                isOpen = !closed
            }
            1 -> {
                url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(closed).format(StringUtils.urlEncode(channelUrl))
                isOpen = !closed
            }
            else -> {
                url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(closed).format(StringUtils.urlEncode(channelUrl))
                isOpen = !closed
            }
        }
    }

    /**
     * Values are the strings "true", and a fresh map is built on every read.
     */
    override val params: Map<String, String>
        get() = when (type) {
            0 -> {
                mapOf(
                        "member" to true.toString(),
                        "show_read_receipt" to true.toString(),
                        "show_delivery_receipt" to true.toString(),
                        "is_feed_channel" to true.toString()
                )
            }
            1 -> {
                mapOf(
                        "member" to true.toString(),
                        "show_read_receipt" to true.toString(),
                        "show_delivery_receipt" to true.toString()
                )
            }
            else -> {
                mapOf(
                        "member" to true.toString(),
                        "show_read_receipt" to true.toString(),
                        "show_delivery_receipt" to true.toString()
                )
            }
        }
    /**
     * Declared nullable, but each type returns an empty map and never null.
     */
    val metaCounters: Map<String, String>?
        get() = when (type) {
            0 -> {
                emptyMap()
            }
            1 -> {
                emptyMap()
            }
            else -> {
                emptyMap()
            }
        }
    /**
     * Empty for every type, like metaCounters.
     */
    val extraParams: Map<String, String>?
        get() = when (type) {
            0 -> {
                emptyMap()
            }
            1 -> {
                emptyMap()
            }
            else -> {
                emptyMap()
            }
        }
    /**
     * Null for every type.
     */
    val metaData: User?
        get() = when (type) {
            0 -> {
                null
            }
            1 -> {
                null
            }
            else -> {
                null
            }
        }
    /**
     * Same as isOpen, the negation of closed.
     */
    val isOpenChannel: Boolean
        get() = isOpen

    /**
     * The flags below are constants whatever the type: true for ephemeral, read receipts and
     * auto-accept, and false for broadcast.
     */
    val isEphemeral: Boolean
        get() = when (type) {
            0 -> true
            1 -> true
            else -> true
        }
    val isBroadcast: Boolean
        get() = when (type) {
            0 -> false
            1 -> false
            else -> false
        }
    val isReadReceiptEnabled: Boolean
        get() = when (type) {
            0 -> true
            1 -> true
            else -> true
        }
    val isAutoAccept: Boolean
        get() = when (type) {
            0 -> true
            1 -> true
            else -> true
        }
    /**
     * DEFAULT priority for every type.
     */
    override val okHttpType: RequestPriority
        get() = when (type) {
            0 -> RequestPriority.DEFAULT
            1 -> RequestPriority.DEFAULT
            else -> RequestPriority.DEFAULT
        }
}
