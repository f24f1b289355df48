package app.sync

import app.chat.main.ConnectionManager
import app.json.getBooleanOrNull
import app.json.getLongListOrDefault
import app.json.getObjectListOrDefault
import app.json.getStringOrThrow
import app.poll.Poll
import app.pollmanager.PollManager
import com.google.gson.internal.d_2
import com.sendbird.android.exception.SendbirdMalformedDataException
import com.google.gson.JsonObject

/**
 * @property updatedPolls polls that have been added or updated.
 * @property deletedPollIds poll ids that have been deleted.
 * @property token token for the next request
 * @property hasMore whether there are more logs after [token].
 * @property latestUpdatedTs the latest updated timestamp among [updatedPolls]
 */
class PollChangeLogsResult @Throws(SendbirdMalformedDataException::class) constructor(
    context: ConnectionManager,
    pollManager: PollManager,
    json: JsonObject
) {
    /**
     * Missing "updated" or "deleted" arrays become empty lists. A missing "next" or "has_more"
     * throws SendbirdMalformedDataException while the object is being built.
     */
    val updatedPolls: List<Poll> =
        json
            .run { getObjectListOrDefault("updated", emptyList()) }
            .map { d_2.r(context, pollManager, it) }
    val deletedPollIds: List<Long> = json
        .run { getLongListOrDefault("deleted", emptyList()) }
    val token: String = json.getStringOrThrow("next")
    val hasMore: Boolean = json
        .run {
            // The message text is only built when the field is absent.
            val lazyMessage = { "Missing boolean value for has_more in $json" }
            getBooleanOrNull("has_more") ?: throw SendbirdMalformedDataException(lazyMessage())
        }
    /**
     * This is 0 when no polls were updated, including responses that only carry deletions.
     */
    val latestUpdatedTs: Long = updatedPolls.maxOfOrNull { it.updatedAt } ?: 0L

    override fun toString(): String =
        "PollChangeLogsResult{" +
                "updatedPolls=$updatedPolls" +
                ", deletedPollIds=$deletedPollIds" +
                ", token='$token'" +
                ", hasMore=$hasMore" +
                ", latestUpdatedTs=$latestUpdatedTs" +
                '}'
}
