package app.state

import com.google.gson.JsonObject
import json.getArrayOrNull
import json.getBooleanOrDefault
import json.getLongOrDefault
import json.getLongOrNull
import json.getObjectOrNull
import json.getStringOrDefault
import json.getStringOrNull

/** A poll's state: open, closed or removed. */
enum class PollStatus(val value: String) {
    OPEN("open"),
    CLOSED("closed"),
    REMOVED("removed");

    companion object {
        @JvmStatic
        fun from(value: String?): PollStatus = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: OPEN
    }
}

/** The text that goes with a poll ("data.text"). */
class PollData(val text: String) {
    override fun toString(): String = "PollData(text='$text')"
}

/** One option of a poll with its vote count; [ts] is when the count was last changed. */
class PollOption(obj: JsonObject) {
    val pollId: Long = obj.getLongOrDefault("poll_id", 0L)
    val id: Long = obj.getLongOrDefault("id", 0L)
    val text: String = obj.getStringOrDefault("text", "")
    var voteCount: Long = obj.getLongOrDefault("vote_count", 0L); internal set
    val createdBy: String? = obj.getStringOrNull("created_by")
    val createdAt: Long = obj.getLongOrDefault("created_at", 0L)
    val updatedAt: Long = obj.getLongOrDefault("updated_at", 0L)
    var ts: Long = obj.getLongOrDefault("ts", 0L); internal set

    override fun toString(): String = "PollOption(pollId=$pollId, id=$id, text='$text', voteCount=$voteCount, ts=$ts)"
}

/**
 * A poll attached to a user message ("poll" in the message JSON). Updates and votes from the
 * socket are applied only when they belong to this poll and are not older than what it holds.
 */
class Poll(obj: JsonObject) {
    val id: Long = obj.getLongOrDefault("id", 0L)
    val messageId: Long = obj.getLongOrDefault("message_id", 0L)
    var title: String = obj.getStringOrDefault("title", ""); private set
    var data: PollData? = obj.getObjectOrNull("data")?.let { PollData(it.getStringOrDefault("text", "")) }; private set
    var voterCount: Int = obj.getLongOrDefault("voter_count", 0L).toInt(); private set
    var options: List<PollOption> = optionsOf(obj); private set
    val createdBy: String? = obj.getStringOrNull("created_by")
    var allowUserSuggestion: Boolean = obj.getBooleanOrDefault("allow_user_suggestion", false); private set
    var allowMultipleVotes: Boolean = obj.getBooleanOrDefault("allow_multiple_votes", false); private set
    val createdAt: Long = obj.getLongOrDefault("created_at", 0L)
    var updatedAt: Long = obj.getLongOrDefault("updated_at", 0L); private set
    var closeAt: Long = obj.getLongOrDefault("close_at", -1L); private set
    var status: PollStatus = PollStatus.from(obj.getStringOrNull("status")); private set
    var votedOptionIds: List<Long> = obj.getArrayOrNull("voted_option_ids")?.mapNotNull { runCatching { it.asLong }.getOrNull() } ?: emptyList(); private set

    /** Takes the poll from an update event when it is this poll and not older. */
    fun applyPollUpdatedEvent(event: PollUpdateEvent): Boolean {
        val updated = event.poll
        if (updated.id != id || updated.updatedAt < updatedAt) return false
        title = updated.title
        data = updated.data
        voterCount = updated.voterCount
        options = updated.options
        allowUserSuggestion = updated.allowUserSuggestion
        allowMultipleVotes = updated.allowMultipleVotes
        updatedAt = updated.updatedAt
        closeAt = updated.closeAt
        status = updated.status
        return true
    }

    /** Takes the new vote counts of a vote event; counts older than an option's own are skipped. */
    fun applyPollVotedEvent(event: PollVoteEvent): Boolean {
        if (event.pollId != id) return false
        var changed = false
        for ((optionId, count) in event.voteCounts) {
            val option = options.firstOrNull { it.id == optionId } ?: continue
            if (event.ts < option.ts) continue
            option.voteCount = count
            option.ts = event.ts
            changed = true
        }
        event.votedOptionIds?.let {
            votedOptionIds = it
            changed = true
        }
        return changed
    }

    override fun toString(): String =
        "Poll(id=$id, messageId=$messageId, title='$title', options=$options, status=$status, updatedAt=$updatedAt, votedOptionIds=$votedOptionIds)"

    companion object {
        private fun optionsOf(obj: JsonObject): List<PollOption> =
            obj.getArrayOrNull("options")?.filter { it.isJsonObject }?.map { PollOption(it.asJsonObject) } ?: emptyList()
    }
}

/** A poll changed (socket "poll" update): the poll as it is now. */
class PollUpdateEvent(obj: JsonObject) {
    val poll: Poll = Poll(obj.getObjectOrNull("poll") ?: obj)
    val pollId: Long get() = poll.id
    val messageId: Long get() = poll.messageId

    override fun toString(): String = "PollUpdateEvent(poll=$poll)"
}

/**
 * Someone voted (socket VOTE): the poll's new counts per option at [ts]; [votedOptionIds] are the
 * current user's own choices when it was their vote.
 */
class PollVoteEvent(obj: JsonObject) {
    val pollId: Long = obj.getLongOrDefault("poll_id", 0L)
    val messageId: Long = obj.getLongOrDefault("message_id", 0L)
    val ts: Long = obj.getLongOrDefault("ts", 0L)
    val voteCounts: Map<Long, Long> = obj.getArrayOrNull("updated_vote_counts")
        ?.filter { it.isJsonObject }
        ?.mapNotNull { e ->
            val o = e.asJsonObject
            val optionId = o.getLongOrNull("option_id") ?: return@mapNotNull null
            optionId to o.getLongOrDefault("vote_count", 0L)
        }?.toMap() ?: emptyMap()
    val votedOptionIds: List<Long>? = obj.getArrayOrNull("voted_option_ids")?.mapNotNull { runCatching { it.asLong }.getOrNull() }

    override fun toString(): String = "PollVoteEvent(pollId=$pollId, messageId=$messageId, ts=$ts, voteCounts=$voteCounts)"
}
