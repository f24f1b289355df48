/*
 * Collection event detail that carries one user, for an unban event.
 */
package app.collection

import app.chat.User
import app.helpers.CollectionEventDetail

data class OnUserUnbanned(
    val user: User
) : CollectionEventDetail()
