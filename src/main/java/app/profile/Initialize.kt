/*
 * A screen action that carries a matchedUserId string and nothing else.
 */
package app.profile

data class Initialize(val matchedUserId: String): ScreenAction()
