package app.tasks

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat SDK's local-cache preferences (sync tokens, synced channel urls, completion flags). It is
 * initialized with the application context before the local cache opens.
 */
object LocalPreferences {
    private const val PREFERENCE_NAME = "com.sendbird.sdk.messaging.local_cache_preference"

    @Volatile
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    val instance: LocalPreferences get() = this
    val preferences: LocalPreferences get() = this

    val store: SharedPreferences
        get() = prefs ?: throw IllegalStateException("ChannelProducer.init(context) was not called")

    /** The time the channel changelogs start from when no token is kept (KEY_CHANGELOG_BASE_TS); null when unset. */
    fun getChangelogBaseTs(): Long? = store.takeIf { it.contains("KEY_CHANGELOG_BASE_TS") }?.getLong("KEY_CHANGELOG_BASE_TS", 0L)
}
