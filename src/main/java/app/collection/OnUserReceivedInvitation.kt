/*
 * Collection event detail holding an optional inviter and the invited users.
 */
package app.collection

import app.chat.User
import app.helpers.CollectionEventDetail

data class OnUserReceivedInvitation(
    val inviter: User?,
    val invitees: List<User>
) : CollectionEventDetail()
