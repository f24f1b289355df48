// Stand-in for the message create params of the Sendbird Chat SDK (com.sendbird.android.params),
// which no registry serves: the values a message is created with. The chat SDK copy keeps them
// with a pending message (as JSON through Gson) and reads the translation languages back.
package com.sendbird.android.params

/** What every message is created with. */
abstract class BaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var parentMessageId: Long = 0L
    var replyToChannel: Boolean = false
    var mentionedUserIds: List<String>? = null
}

/** A text message to send; [translationTargetLanguages] asks the service for translations. */
class UserMessageCreateParams @JvmOverloads constructor(var message: String = "") : BaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null

    fun copy(): UserMessageCreateParams = UserMessageCreateParams(message).also {
        it.data = data
        it.customType = customType
        it.parentMessageId = parentMessageId
        it.replyToChannel = replyToChannel
        it.mentionedUserIds = mentionedUserIds?.toList()
        it.translationTargetLanguages = translationTargetLanguages?.toList()
    }
}

/** A text message to send at [scheduledAt] (epoch milliseconds). */
class ScheduledUserMessageCreateParams @JvmOverloads constructor(var scheduledAt: Long = 0L, var message: String = "") :
    BaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null
}
