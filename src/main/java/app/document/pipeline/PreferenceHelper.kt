package app.document.pipeline

import app.tasks.ChannelProducer

/** Reads and writes the chat SDK's local-cache preferences held by [ChannelProducer]. */
object PreferenceHelper {
    fun getString(prefs: ChannelProducer, key: String): String? = prefs.store.getString(key, null)

    fun putString(prefs: ChannelProducer, key: String, value: String) {
        prefs.store.edit().putString(key, value).apply()
    }

    fun getBoolean(prefs: ChannelProducer, key: String): Boolean = prefs.store.getBoolean(key, false)

    fun putBoolean(prefs: ChannelProducer, key: String, value: Boolean) {
        prefs.store.edit().putBoolean(key, value).apply()
    }

    fun remove(prefs: ChannelProducer, key: String) {
        prefs.store.edit().remove(key).apply()
    }
}
