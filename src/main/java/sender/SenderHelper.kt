package sender

import app.channel.OperatorRole
import app.chat.User
import com.google.gson.JsonObject
import json.getStringOrNull

/** A message's sender: the user with the role they had in the channel when sending. */
class Sender(userId: String, nickname: String, profileUrl: String, val role: OperatorRole) :
    User(userId, nickname, profileUrl) {

    constructor(obj: JsonObject) : this(User(obj), roleOf(obj.getStringOrNull("role")))

    private constructor(user: User, role: OperatorRole) : this(user.userId, user.nickname, user.profileUrl, role) {
        metadata.putAll(user.metadata)
    }

    override fun toJson(): JsonObject = super.toJson().apply { addProperty("role", role.value) }

    companion object {
        private fun roleOf(value: String?): OperatorRole = OperatorRole.values().firstOrNull { it.value == value } ?: OperatorRole.NONE
    }
}

object SenderHelper {
    /** The current user as the sender of a message made on this device; null without a session. */
    @JvmStatic
    fun create(user: User?, role: OperatorRole): Sender? =
        user?.let { Sender(it.userId, it.nickname, it.profileUrl, role).also { s -> s.metadata.putAll(it.metadata) } }
}
