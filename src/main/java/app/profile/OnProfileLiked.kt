/*
 * Data class holding a userId and an isMegaLike flag, declared as a ViewBase subtype.
 */
package app.profile

data class OnProfileLiked(val userId: String, val isMegaLike: Boolean) : ViewBase()
