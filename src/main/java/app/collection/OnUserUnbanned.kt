package app.collection

import app.chat.User2
import app.helpers.CollectionEventDetail

/**
 * Event detail naming the single user whose ban was lifted.
 */
data class OnUserUnbanned(
    val user: User2
) : CollectionEventDetail()
