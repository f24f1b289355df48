/*
 * A ViewEvent subtype whose only field is one Throwable.
 */
package app.profile

data class ShowMatchedUserError(val error: Throwable) : ViewEvent()
