// Stand-in for the message create params of the Sendbird Chat SDK (com.sendbird.android.params),
// which no registry serves: the values a message is created with. The chat SDK copy keeps them
// with a pending message (as JSON through Gson), reads the translation languages back and builds
// its MESG command from them (mention, push option, meta arrays, poll, pin, fallback API); the
// values a sent text message is updated with (MEDI).
package com.sendbird.android.params

/** What every message is created with. */
abstract class BaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var parentMessageId: Long = 0L
    var replyToChannel: Boolean = false
    var mentionedUserIds: List<String>? = null
    var mentionType: app.message.MessageSender? = null
    var pushNotificationDeliveryOption: app.message.PushNotificationDeliveryOption? = null
    internal var metaArrays: List<app.message.MessageMetaArray>? = null
    internal var appleCriticalAlertOptions: app.message.AppleCriticalAlertOptions? = null
    var isPinnedMessage: Boolean = false

    /** Send over REST when the socket can't (the copy's fallback API). */
    var useFallbackApi: Boolean = false

    /** Copies the values every message is created with into [target]. */
    protected fun copyBaseTo(target: BaseMessageCreateParams) {
        target.data = data
        target.customType = customType
        target.parentMessageId = parentMessageId
        target.replyToChannel = replyToChannel
        target.mentionedUserIds = mentionedUserIds?.toList()
        target.mentionType = mentionType
        target.pushNotificationDeliveryOption = pushNotificationDeliveryOption
        target.metaArrays = metaArrays?.toList()
        target.appleCriticalAlertOptions = appleCriticalAlertOptions
        target.isPinnedMessage = isPinnedMessage
        target.useFallbackApi = useFallbackApi
    }
}

/** A text message to send; [translationTargetLanguages] asks the service for translations. */
class UserMessageCreateParams @JvmOverloads constructor(var message: String = "") : BaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null
    var mentionedMessageTemplate: String? = null
    var pollId: Long? = null

    fun copy(): UserMessageCreateParams = UserMessageCreateParams(message).also {
        copyBaseTo(it)
        it.translationTargetLanguages = translationTargetLanguages?.toList()
        it.mentionedMessageTemplate = mentionedMessageTemplate
        it.pollId = pollId
    }
}

/** A text message to send at [scheduledAt] (epoch milliseconds). */
class ScheduledUserMessageCreateParams @JvmOverloads constructor(var scheduledAt: Long = 0L, var message: String = "") :
    BaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null
}

/** What a sent text message is changed to (null values stay as they are). */
class UserMessageUpdateParams @JvmOverloads constructor(var message: String? = null) {
    var data: String? = null
    var customType: String? = null
    var mentionType: app.message.MessageSender? = null
    var mentionedUserIds: List<String>? = null
    var mentionedMessageTemplate: String? = null

    fun copy(): UserMessageUpdateParams = UserMessageUpdateParams(message).also {
        it.data = data
        it.customType = customType
        it.mentionType = mentionType
        it.mentionedUserIds = mentionedUserIds?.toList()
        it.mentionedMessageTemplate = mentionedMessageTemplate
    }
}
