/*
 * Collection event detail that carries one user, for an unmute event.
 */
package app.collection

import app.chat.User
import app.helpers.CollectionEventDetail

data class OnUserUnmuted(
    val user: User
) : CollectionEventDetail()
