package app.chat

import app.channel.OperatorRole
import app.channel.OperatorRoleCompanion
import app.chat.main.ConnectionManager
import com.google.gson.JsonObject
import json.getBooleanOrDefault
import json.getStringOrNull

/**
 * A member of a group channel: the user with their state in it (joined or invited), their role and
 * whether they are muted or blocked by or blocking the current user.
 */
class Member internal constructor(context: ConnectionManager?, obj: JsonObject) : User(obj) {
    var state: MemberState = MemberState.from(obj.getStringOrNull("state"))
        internal set
    var role: OperatorRole = OperatorRoleCompanion.fromValue(obj.getStringOrNull("role"))
        internal set
    var isMuted: Boolean = obj.getBooleanOrDefault("is_muted", false)
        internal set
    val isBlockedByMe: Boolean = obj.getBooleanOrDefault("is_blocked_by_me", false)
    val isBlockingMe: Boolean = obj.getBooleanOrDefault("is_blocking_me", false)

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("state", state.value)
        addProperty("role", role.value)
        addProperty("is_muted", isMuted)
        addProperty("is_blocked_by_me", isBlockedByMe)
        addProperty("is_blocking_me", isBlockingMe)
    }

    override fun toString(): String = "Member(${super.toString()}, state=$state, role=$role, isMuted=$isMuted)"
}
