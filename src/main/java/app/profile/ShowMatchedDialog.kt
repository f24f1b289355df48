/*
 * Event carrying the id of the user match item to show.
 */
package app.profile

data class ShowMatchedDialog(val userMatchItemId: String): AbstractMarker2()
