/*
 * Carries the user restricted by a ban as a collection event detail; equality, hash and text all
 * come from restrictedUser, so two events are equal exactly when their users are equal.
 */
package app.collection

import app.chat.RestrictedUser
import app.helpers.CollectionEventDetail

class OnUserBanned(val restrictedUser: RestrictedUser) : CollectionEventDetail() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnUserBanned) return false

        if (restrictedUser != other.restrictedUser) return false

        return true
    }

    override fun hashCode(): Int {
        return restrictedUser.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OnUserBanned")
        sb.append("(restrictedUser=")
        sb.append(restrictedUser)
        sb.append(')')
        return sb.toString()
    }
}
