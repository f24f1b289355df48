/*
 * Data class holding one userId, declared as a ViewBase subtype with value equality.
 */
package app.profile

data class OnProfileDisliked(val userId: String) : ViewBase()
