package app.chat

import app.chat.main.ConnectionManager
import com.google.gson.JsonObject
import json.getLongOrDefault
import json.getStringOrNull

/**
 * Why and until when a user is restricted: muted or banned, with a description; [endAt] is -1 for
 * no end, [remainingDuration] the milliseconds left (0 when none are given).
 */
class RestrictionInfo(val restrictionType: RestrictionType, val description: String?, val endAt: Long, val remainingDuration: Long) {
    constructor(obj: JsonObject, restrictionType: RestrictionType) : this(
        restrictionType,
        obj.getStringOrNull("description"),
        obj.getLongOrDefault("end_at", -1L),
        obj.getLongOrDefault("remaining_duration", 0L)
    )

    fun toJson(obj: JsonObject): JsonObject = obj.apply {
        addProperty("restriction_type", restrictionType.value)
        description?.let { addProperty("description", it) }
        addProperty("end_at", endAt)
        addProperty("remaining_duration", remainingDuration)
    }

    override fun toString(): String = "RestrictionInfo(restrictionType=$restrictionType, description=$description, endAt=$endAt, remainingDuration=$remainingDuration)"
}

/** A muted or banned user with the [restrictionInfo] of it. */
class RestrictedUser internal constructor(context: ConnectionManager?, obj: JsonObject, restrictionType: RestrictionType) : User(obj) {
    val restrictionInfo: RestrictionInfo = RestrictionInfo(obj, restrictionType)

    override fun toJson(): JsonObject = restrictionInfo.toJson(super.toJson())

    override fun toString(): String = "RestrictedUser(${super.toString()}, restrictionInfo=$restrictionInfo)"
}
