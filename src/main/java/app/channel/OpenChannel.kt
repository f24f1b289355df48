/*
 * Models an open channel on top of BaseChannel, adding a participant count, an operator list and a
 * custom type that are read from and written back to JSON. parseJson runs from the constructor and
 * updates these fields under the instance lock, changing only those whose keys are present.
 * fillJson writes them out again. copy builds a new instance by serializing a channel and parsing
 * the result. Operator reads go through getOperators, which returns a snapshot, so membership
 * checks and the role lookup see a consistent list even while updateOperatorsTimestamp replaces
 * it.
 */
package app.channel

import app.callbacks.ChannelManager
import app.chat.User
import app.chat.main.ConnectionManager
import app.filemessage.MessageManager
import app.text.ChannelChecker
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import json.getArrayOrNull
import json.getIntegerOrNull
import json.getStringOrNull
import json.putValue
import json.toJsonArray

class OpenChannel internal constructor(
    channelManager: ChannelManager,
    context: ConnectionManager,
    messageManager: MessageManager,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {
    /**
     * Changed only while holding this instance's lock; outside readers get a copy through
     * getOperators.
     */
    private val operators = ArrayList<User>()
    private var participantCount = 0
        set(participantCount) {
            field = participantCount
        }
    private var customType: String? = null
        set(customType) {
            field = customType
        }

    init {
        parseJson(obj)
    }

    override fun parseJson(jsonObject: JsonObject) {
        super.parseJson(jsonObject)
        synchronized(this) {

            // participant_count
            val count = jsonObject.getIntegerOrNull(PARTICIPANT_COUNT)
            // A missing key keeps the previous count, so a partial JSON update doesn't reset it to
            // zero.
            if (count != null) {
                participantCount = count.toInt()
            }

            // operators
            val operatorsJsonArray = jsonObject.getArrayOrNull(OPERATORS)
            if (operatorsJsonArray != null) {
                // Entries that aren't JSON objects are dropped; the list is replaced only when the
                // array exists, so an empty array clears it while a missing key keeps it.
                val filteredJsonObject = operatorsJsonArray.mapNotNull { e -> ChannelChecker.asJsonObjectOrNull(e) }
                val transformedOperators = filteredJsonObject.map { User(it) }
                operators.clear()
                operators.addAll(transformedOperators)
            }


            // custom_type
            jsonObject.getStringOrNull(CUSTOM_TYPE)?.let {
                // A missing or null custom_type leaves the earlier value untouched.
                customType = it
            }
        }
    }

    override fun fillJson(json: JsonObject): JsonObject {
        super.fillJson(json)

        json.addProperty("channel_type", ChannelType.OPEN.value)
        json.addProperty(PARTICIPANT_COUNT, participantCount)
        json.putValue(CUSTOM_TYPE, customType)

        // operators
        json.add(OPERATORS, getOperators().map { it.toJson() }.toJsonArray())
        return json
    }


    @Synchronized
    fun getOperators(): List<User> {
        // The copy is taken under the lock, so iterating it can't race with parseJson or
        // updateOperatorsTimestamp.
        return operators.toList()
    }

    fun isOperator(user: User?): Boolean {
        // A null user, or one without a user ID, is never reported as an operator.
        return user?.userId?.let { id ->
            getOperators().any { it.userId == id }
        } ?: false
    }


    override fun getUnreadState(): OperatorRole {
        // With no signed-in session user the role is NONE without checking operators.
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
    override fun updateOperatorsTimestamp(ts: Long, operators: List<User>): Boolean {
        // The list is replaced only when the base implementation accepts the timestamp; otherwise
        // it stays as it was and false is passed back.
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

    }
}
