/*
 * Data class wrapping one UserMatchItem, so equality follows that item.
 */
package app.profile

data class SlideLeft(val userMatchItem: UserMatchItem) : AbstractMarker2()
