/*
 * Bundles a members result, its user ids, a flag, an optional request id and an exception.
 * Invoking it with a MembersEventHandler forwards all five to onMembersEvent in that order.
 */
package app.channel

import app.chat.Member
import app.chat.handler.MembersEventHandler
import com.sendbird.android.exception.SendbirdException

class MembersEventAction(private val users: List<Member>, private val userIds: MutableList<String>, private val flag: Boolean, private val requestId: String?, private val exception: SendbirdException, private val kind: Int) : Function1<Any?, Unit> {
    fun dispatch(handler: MembersEventHandler) {
        when (kind) {
            0 -> handler.onMembersEvent(
                users,
                userIds,
                flag,
                requestId,
                exception,
            )
            else -> handler.onMembersEvent(
                users,
                userIds,
                flag,
                requestId,
                exception,
            )
        }
    }
    /**
     * The cast fails with ClassCastException for any other handler type.
     */
    override fun invoke(handler: Any?) {
        dispatch(handler as MembersEventHandler)
    }
}
