/*
 * Immutable snapshot of the chat tab's screen; Initial starts in loading with no user, no error,
 * zero matches and an empty matched list until a load ends.
 */
package app.chat

import app.dating.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

public data class ChatState(
    public val isError: Boolean,
    public val isLoading: Boolean,
    public val currentUser: User?,
    public val totalMatches: Int,
    public val hasAnyMatchOrChat: Boolean,
    public val matchedUsers: ImmutableList<ChatMatchUser>,
) {
    public companion object {
        public val Initial: ChatState = ChatState(
            false,
            true,
            null,
            0,
            false,
            persistentListOf()
        )
    }
}
