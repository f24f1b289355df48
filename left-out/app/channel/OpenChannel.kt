package app.channel

import app.callbacks.ChannelManager
import app.chat.User2
import app.chat.handler.ChannelResultCallback
import app.chat.handler.CompletionHandler
import app.chat.main.ConnectionManager
import app.command.ChannelCommand
import app.filemessage.MessageManager
import app.sdk.ErrorDispatcher
import app.sdk.SdkEntry
import app.sdk.util.ApiHelper
import app.text.ChannelChecker
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.shadow.com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import json.getArrayOrNull
import json.getIntegerOrNull
import json.getStringOrNull
import json.putValue
import json.toJsonArray
import requests.RequestQueueImpl
import sendbird.log.SendbirdLog

/**
 * Open channel state on top of BaseChannel: participant count, operators and custom type, all read
 * from the channel JSON.
 */
class OpenChannel(
    channelManager: ChannelManager,
    context: ConnectionManager,
    messageManager: MessageManager,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {
    /**
     * Guarded by this instance's monitor; readers go through getOperators, which hands out a copy.
     */
    private val operators = ArrayList<User2>()
    private var participantCount = 0
        set(participantCount) {
            field = participantCount
        }
    private var customType: String? = null
        set(customType) {
            field = customType
        }

    init {
        // Runs after the field initializers above, so the operators list already exists when
        // parsing fills it.
        parseJson(obj)
    }

    /**
     * Fields absent from the JSON keep their current values, so a partial payload never resets
     * them.
     */
    override fun parseJson(jsonObject: JsonObject) {
        super.parseJson(jsonObject)
        synchronized(this) {

            // participant_count
            val count = getIntegerOrNull(jsonObject, PARTICIPANT_COUNT)
            // A missing count leaves the old value rather than dropping it to zero.
            if (count != null) {
                participantCount = count.toInt()
            }

            // operators
            val operatorsJsonArray = getArrayOrNull(jsonObject, OPERATORS)
            if (operatorsJsonArray != null) {
                // Entries that are not JSON objects are dropped instead of failing the whole
                // parse.
                val filteredJsonObject = operatorsJsonArray.mapNotNull { e -> ChannelChecker.asJsonObjectOrNull(e) }
                val transformedOperators = filteredJsonObject.map { User2(context, it) }
                // Clear and refill happen under the same lock, so getOperators never sees a
                // half-built list.
                operators.clear()
                operators.addAll(transformedOperators)
            }


            // custom_type
            getStringOrNull(jsonObject, CUSTOM_TYPE)?.let {
                customType = it
            }
        }
    }

    override fun fillJson(json: JsonObject): JsonObject {
        super.fillJson(json)

        json.w("channel_type", ChannelType.OPEN.value)
        json.addProperty(PARTICIPANT_COUNT, participantCount)
        putValue(json, CUSTOM_TYPE, customType)

        // operators
        json.s(OPERATORS, getOperators().map { it.toJson() }.toJsonArray())
        return json
    }

    fun fetchMembers(forceUpdate: Boolean, handler: CompletionHandler?) {
        val command = ChannelCommand(url, 0)
        val req = context.getRequestQueue()

        (req as RequestQueueImpl).send(forceUpdate, command, ChannelResponseHandler2(this, handler, 1))
    }

    /**
     * Returns a copy so callers can iterate without holding the lock.
     */
    @Synchronized
    fun getOperators(): List<User2> {
        return operators.toList()
    }

    /**
     * A null user or a user with no id is never an operator.
     */
    fun isOperator(user: User2?): Boolean {
        return user?.userId?.let { id ->
            getOperators().any { it.userId == id }
        } ?: false
    }

    fun refreshChannel(handler: CompletionHandler?) {
        val channelType = ChannelType.OPEN
        val channelUrl = url
        // An empty URL is reported to the handler without sending any request.
        if (channelUrl.isEmpty()) {
            val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            SendbirdLog.logWarning(e.message)
            ApiHelper.dispatchWithStackTrace(handler, ErrorDispatcher(e, 5))
        } else {
            val manager = channelManager
            // A null result from handing the task to the worker executor counts as failure and is
            // reported as error 800220.
            if (f_2.j0(manager.workerExecutor, GetChannelTask(manager, channelType, channelUrl, false, handler, 3)) == null) {
                val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
                ApiHelper.dispatchWithStackTrace(handler, ErrorDispatcher(e, 5))
            }
        }
    }

    /**
     * Without a session the result is NONE. Otherwise it is OPERATOR only if the current user id
     * is in the operator list.
     */
    override fun getUnreadState(): OperatorRole {
        val currentUserId = context.session?.userId ?: return OperatorRole.NONE
        val isOperator = getOperators().any { it.userId == currentUserId }

        return if (isOperator) {
            OperatorRole.OPERATOR
        } else {
            OperatorRole.NONE
        }
    }

    override fun toFullString(): String {
        return super.toFullString() +
                "\nOpenChannel{" +
                "participantCount=" + participantCount +
                ", operators=" + getOperators() +
                ", customType='" + customType + '\'' +
                '}'
    }

    override fun toString(): String {
        return super.toString() +
                "\nOpenChannel{" +
                "participantCount=" + participantCount +
                ", operators=" + getOperators() +
                ", customType='" + customType + '\'' +
                '}'
    }

    @Synchronized
    override fun updateOperatorsTimestamp(ts: Long, operators: List<User2>): Boolean {
        // The list is replaced only when the base class accepts the timestamp. A rejected update
        // leaves it untouched and returns false.
        if (!super.updateOperatorsTimestamp(ts, operators)) {
            return false
        }

        this.operators.clear()
        this.operators.addAll(operators)

        return true
    }

    companion object {
        private const val OPERATORS = "operators"
        private const val PARTICIPANT_COUNT = "participant_count"
        private const val CUSTOM_TYPE = "custom_type"

        @JvmField
        val channelCache = ConcurrentHashMap<String, OpenChannel>()

        @JvmStatic
        fun copy(channel: OpenChannel): OpenChannel =
            OpenChannel(channel.channelManager, channel.context, channel.messageManager, BaseChannel.toJson(channel))

        @JvmStatic
        fun fetchChannel(
            channelUrl: String,
            handler: ChannelResultCallback?
        ) {
            val channelManager = SdkEntry.getInstance(true).getChannelManager()
            val channelType = ChannelType.OPEN
            // Same checks as refreshChannel. Errors reach the handler with a null channel.
            if (channelUrl.isEmpty()) {
                val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                SendbirdLog.logWarning(e.message)
                ApiHelper.dispatchWithStackTrace(handler, ChannelResultAction(null, e, 1))
            } else if (f_2.j0(
                    channelManager.workerExecutor,
                    GetChannelTask(channelManager, channelType, channelUrl, true, handler, 2)
                ) == null
            ) {
                val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
                ApiHelper.dispatchWithStackTrace(handler, ChannelResultAction(null, e, 1))
            }
        }
    }
}
