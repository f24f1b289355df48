/*
 * Event detail for a user who left, stored as a User taken from the given Member. Equality and
 * hashing depend only on that user, and toString prints it as OnUserLeft.
 */
package app.collection

import app.chat.Member
import app.chat.User
import app.helpers.CollectionEventDetail

class UserLeftEvent(user: Member) : CollectionEventDetail() {
    @JvmField
    val user: User = user

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserLeftEvent) {
            return false
        }
        if (user != other.user) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return user.hashCode()
    }

    override fun toString(): String {
        return "OnUserLeft(user=$user)"
    }
}
