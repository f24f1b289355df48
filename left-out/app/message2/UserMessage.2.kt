// The rest of app.message2.UserMessage (src/main/java/app/message2/UserMessage.kt): the
// constructor of a message made on this device to be sent (PENDING, with its request id from
// ApiHelper's counter). ApiHelper (left-out/app/sdk/util) dispatches through SdkEntry, which is not
// in the build yet; only MessageSender (left-out) builds such messages. Move it back into the class
// with ApiHelper.
package app.message2

import app.sdk.util.ApiHelper
import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.MessageTypeFilter
import app.chat.main.ConnectionManager
import app.sdk2.JsonProvider
import app.state.Poll
import app.text.MessageInfo
import app.util.AppHelpers
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import sendbird.log.SendbirdLog as Logger
import sender.SenderHelper

internal class UserMessage : BaseMessage {
    /**
     * Local sends get their id from an incrementing counter, so each pending message created in
     * this process has a distinct id. Translations, plugins and poll start empty.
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
        ApiHelper.maxId.incrementAndGet().toString(),
        System.currentTimeMillis(),
        SenderHelper.create(context.session, channel.getUnreadState()),
        MessageStatus.PENDING
    ) {
        translations = emptyMap()
        translationTargetLanguages = emptyList()
        plugins = null
        poll = null
        this.userMessageCreateParams = params
    }
}
