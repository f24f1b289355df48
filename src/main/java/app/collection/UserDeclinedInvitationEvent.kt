package app.collection

import app.chat.User
import app.chat.Member
import app.helpers.CollectionEventDetail

/**
 * Equality and hash use the inviter, which may be null, and the invitee, which is kept typed as
 * User.
 */
class UserDeclinedInvitationEvent(
    @JvmField val inviter: User?,
    invitee: Member
) : CollectionEventDetail() {
    @JvmField
    val invitee: User = invitee

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserDeclinedInvitationEvent) {
            return false
        }
        if (inviter != other.inviter) {
            return false
        }
        if (invitee != other.invitee) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null inviter counts as 0, so the hash is then just invitee.hashCode().
        val result = (inviter?.hashCode() ?: 0) * 31
        return invitee.hashCode() + result
    }

    override fun toString(): String {
        return "OnUserDeclinedInvitation(inviter=$inviter, invitee=$invitee)"
    }
}
