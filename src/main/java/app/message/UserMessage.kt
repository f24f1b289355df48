/*
 * Models a user-sent chat message in one of two forms. The first is a pending local copy built
 * from create params, with a fresh number from ApiHelper.sequence, the current time and PENDING
 * status. The second is restored from JSON and reads translations, plugins, a poll, stored params
 * and review info, which toJson writes back under the same keys. getTranslationMap picks
 * translation data in order: languages in the create params, then in scheduled params, then the
 * parsed translations. updatePoll replaces the poll only when the message id matches and the
 * update is not older.
 */
package app.message

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.MessageTypeFilter
import app.sdk.util.ApiHelper
import app.chat.main.ConnectionManager
import app.sdk.JsonProvider
import app.state.Poll
import app.text.MessageInfo
import app.util.AppHelpers
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import sendbird.log.SendbirdLog
import sender.SenderHelper

internal class UserMessage : BaseMessage {
    val translations: Map<String, String>
    val translationTargetLanguages: List<String>
    /**
     * This is null for pending messages and for JSON without a plugins array.
     */
    val plugins: List<ApplyFiltersAction>?
    var poll: Poll?

    private val userMessageCreateParams: UserMessageCreateParams?

    var messageReviewHistory: MessageReviewInfo? = null
        private set


    /**
     * For a pending message the translation, plugin and poll fields start empty, and the params
     * are kept for getCreateParams and getTranslationMap.
     */
    constructor(
        channel: BaseChannel,
        channelManager: ChannelManager,
        context: ConnectionManager,
        params: UserMessageCreateParams
    ) : super(
        context,
        channelManager,
        channel,
        ApiHelper.sequence.incrementAndGet().toString(),
        System.currentTimeMillis(),
        SenderHelper.create(context.session, channel.getUnreadState()),
        MessageStatus.PENDING
    ) {
        translations = emptyMap()
        translationTargetLanguages = emptyList()
        plugins = null
        poll = null
        this.userMessageCreateParams = params
        // The pending message carries its text like the one the server answers (the cache and the
        // chat screen show it until then).
        message = params.message
        // A null data or custom type becomes an empty string, while parentMessageId is copied as
        // it is.
        data = params.data ?: ""
        customType = params.customType ?: ""
        parentMessageId = params.parentMessageId
        isReplyToChannel = params.replyToChannel
    }

    constructor(context: ConnectionManager, channelManager: ChannelManager, obj: JsonObject) : super(
        context,
        channelManager,
        obj
    ) {
        // A translations object wins. Otherwise the target_langs list maps each language to an
        // empty string, for example ["ko","es"] gives {ko="", es=""}. With neither, the result is
        // an empty map.
        translations = AppHelpers.getObjectOrNull(obj, "translations")
            ?.let { AppHelpers.toStringMap(it) }
            ?: AppHelpers.getListOrNull(obj, "target_langs")
                ?.associateWith { "" }
            ?: emptyMap()
        translationTargetLanguages = getTranslationMap().entries.map { it.key }
        // In each plugin entry, a missing vendor or type becomes "" and a missing detail becomes
        // an empty map.
        plugins = AppHelpers.getArrayOrNull(obj, "plugins")?.map { plugin ->
            ApplyFiltersAction(
                vendor = AppHelpers.getStringOrDefault(plugin.asJsonObject, "vendor", ""),
                type = AppHelpers.getStringOrDefault(plugin.asJsonObject, "type", ""),
                detail = AppHelpers.getObjectOrNull(plugin.asJsonObject, "detail")
                    ?.let { p ->
                        AppHelpers.toObjectMap(p)
                            .mapValues {
                                val value = it.value
                                // A primitive is unwrapped, so "en" is stored as en without
                                // quotes. A nested object or array is kept as its JSON text, for
                                // example {"a":1}.
                                if (value is JsonPrimitive) {
                                    value.asString
                                } else {
                                    value.toString()
                                }
                            }
                            .toMutableMap()
                    }
                    ?: LinkedHashMap(),
            )
        }
        poll = AppHelpers.getObjectOrNull(obj, "poll")?.let { p -> Poll(p) }
        // Params are read back with the same Gson instance that writes them in toJson.
        userMessageCreateParams = AppHelpers.getObjectOrNull(obj, "params")
            ?.let { JsonProvider.gson.fromJson(it, UserMessageCreateParams::class.java) }
        messageReviewHistory = AppHelpers.getObjectOrNull(obj, "review_info")?.let(::MessageReviewInfo)
    }


    override val requestId: String?
        get() = reqId

    override fun getCreateParams(): BaseMessageCreateParams? {
        // A message whose origin is the server never exposes create params, even if some were
        // parsed.
        return if (origin.isFromServer) null else userMessageCreateParams
    }

    override fun toJson(): JsonObject {
        val obj = super.toJson()
        obj.addProperty("type", MessageTypeFilter.USER.value)
        // Translations are written from getTranslationMap, so languages in the params take
        // precedence over the parsed translations.
        obj.add("translations", AppHelpers.toJsonObject(getTranslationMap()))
        AppHelpers.putValue(
            obj,
            "plugins",
            plugins?.map { p ->
                JsonObject().apply {
                    addProperty("vendor", p.vendor)
                    addProperty("type", p.type)
                    add("detail", AppHelpers.toJsonObject(p.detail))
                }
            }
        )
        AppHelpers.putValue(
            obj,
            "poll",
            poll?.let { poll ->
                JsonObject().apply {
                    // The poll is written field by field under the "poll" key, which the JSON
                    // constructor passes to Poll.
                    addProperty("id", poll.id)
                    addProperty("message_id", poll.messageId)
                    addProperty("title", poll.title)
                    // A poll without data gets JSON null under "data", because Gson's add stores
                    // null as JsonNull.
                    add(
                        "data", poll.data?.let { data ->
                            JsonObject().apply {
                                addProperty("text", data.text)
                            }
                        }
                    )
                    addProperty("voter_count", poll.voterCount)

                    add("options",
                        JsonArray()
                            .apply {
                                poll.options.forEach { option ->
                                    add(JsonObject().also { o ->
                                        o.addProperty("poll_id", option.pollId)
                                        o.addProperty("id", option.id)
                                        o.addProperty("text", option.text)
                                        o.addProperty("vote_count", option.voteCount)
                                        o.addProperty("created_by", option.createdBy)
                                        o.addProperty("created_at", option.createdAt)
                                        o.addProperty("updated_at", option.updatedAt)
                                        o.addProperty("ts", option.ts)
                                    })
                                }
                            }
                    )
                    addProperty("created_by", poll.createdBy)
                    addProperty("allow_user_suggestion", poll.allowUserSuggestion)
                    addProperty("allow_multiple_votes", poll.allowMultipleVotes)
                    addProperty("created_at", poll.createdAt)
                    addProperty("updated_at", poll.updatedAt)
                    addProperty("close_at", poll.closeAt)
                    // The status is stored by its value, not by its enum name.
                    addProperty("status", poll.status.value)
                    add("voted_option_ids",
                        JsonArray()
                            .apply {
                                for (id in poll.votedOptionIds) {
                                    add(id)
                                }
                            }
                    )
                }
            }
        )
        // Params are serialized as a Gson tree so the JSON constructor can turn them back into
        // UserMessageCreateParams.
        AppHelpers.putValue(obj, "params", userMessageCreateParams?.let { p -> JsonProvider.gson.toJsonTree(p) })
        AppHelpers.putValue(obj, "review_info", messageReviewHistory?.let { sync ->
            JsonObject().apply {
                // Original message info is written only when there is one.
                AppHelpers.putValue(this, "status", sync.status.value)
                sync.originalMessageInfo?.let { messageInfo ->
                    AppHelpers.putValue(this, "original_message_info", JsonObject().apply {
                        // Only the timestamp and id of the original message are kept.
                        addProperty("ts", messageInfo.timestamp)
                        addProperty("id", messageInfo.id)
                    })
                }
            }
        })

        return obj
    }


    /**
     * Returns whether the poll was replaced. A poll whose messageId differs is rejected. With a
     * stored updatedAt of 100, an incoming 100 is accepted and 99 is rejected. With no stored poll
     * the comparison is against -1, so any non-negative updatedAt is accepted.
     */
    fun updatePoll(poll: Poll): Boolean {
        if (this.messageId != poll.messageId) {
            SendbirdLog.logWarning("Poll is not changed because the messageId doesn't match. Poll.messageId: ${poll.messageId}, messageId: ${this.messageId}")
            return false
        } else if (poll.updatedAt < (this.poll?.updatedAt ?: -1L)) {
            SendbirdLog.logWarning("Poll is not changed because the poll is outdated. $poll")
            return false
        }
        this.poll = poll
        return true
    }

    /**
     * A language list becomes a map to empty strings. For example, params naming ["fr"] give
     * {fr=""} even when the parsed translations hold text.
     */
    fun getTranslationMap(): Map<String, String> {
        return userMessageCreateParams
            ?.translationTargetLanguages
            ?.associateWith { "" }
            ?: (scheduledInfo?.params as? ScheduledUserMessageCreateParams)
                ?.translationTargetLanguages
                ?.associateWith { "" }
            ?: translations
    }

    override fun toString(): String {
        // Target languages are resolved in the same order as getTranslationMap: create params,
        // then scheduled params, then the parsed list.
        return "UserMessage(" +
            "translations=${getTranslationMap()}" +
            ", translationTargetLanguages=${userMessageCreateParams?.translationTargetLanguages ?: (scheduledInfo?.params as? ScheduledUserMessageCreateParams)?.translationTargetLanguages ?: translationTargetLanguages}" +
            ", plugins=$plugins" +
            ", poll=$poll" +
            ", userMessageCreateParams=$userMessageCreateParams" +
            "), " +
            "messageReviewHistory=$messageReviewHistory" +
            ", super:${super.toString()}"
    }
}
