/*
 * Settings event for a liked match, flagging whether it was a mega like.
 */
package app.profile

data class OnProfileLiked(
    val userMatchItem: UserMatchItem,
    val isMegaLike: Boolean
) : SettingsEvent()
