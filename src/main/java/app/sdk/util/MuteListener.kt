package app.sdk.util

/** Told when the current user's mute in a channel may have ended (a message collection's mute timer). */
internal fun interface MuteListener {
    fun onMuteChanged()
}
