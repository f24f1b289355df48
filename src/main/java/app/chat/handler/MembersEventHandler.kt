package app.chat.handler

import app.chat.Member
import com.sendbird.android.exception.SendbirdException

/**
 * Told the result of a members request: the members and their user ids, whether more follow, the
 * request id, and the error if it failed.
 */
fun interface MembersEventHandler {
    fun onMembersEvent(members: List<Member>, userIds: MutableList<String>, hasMore: Boolean, requestId: String?, error: SendbirdException)
}
