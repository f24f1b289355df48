/*
 * Event detail wrapping one RestrictedUser. Two instances are equal, and hash alike, exactly when
 * their restricted users are equal, and toString prints it as OnUserMuted.
 */
package app.collection

import app.chat.RestrictedUser
import app.helpers.CollectionEventDetail

class UserMutedEvent(@JvmField val restrictedUser: RestrictedUser) : CollectionEventDetail() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserMutedEvent) {
            return false
        }
        if (restrictedUser != other.restrictedUser) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return restrictedUser.hashCode()
    }

    override fun toString(): String {
        return "OnUserMuted(restrictedUser=$restrictedUser)"
    }
}
