package preferences

import kotlinx.coroutines.delay

/**
 * One named key-value settings file. Reads of a missing key give null (strings, doubles) or 0
 * (longs); putLong takes the value before the key, as its callers write it.
 */
interface PreferenceStore {
    fun getString(key: String): String?
    fun getLong(key: String): Long
    fun getDouble(key: String): Double?
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putString(key: String, value: String)
    fun putLong(value: Long, key: String)
    fun putDouble(key: String, value: Double)
    fun putBoolean(key: String, value: Boolean)
    fun remove(key: String)
    fun contains(key: String): Boolean
    fun keys(): Set<String>
    fun clearAll()
}

/**
 * Removes every key, then rechecks after 100 ms and retries while keys remain, up to 10 attempts
 * (about 1 s).
 */
suspend fun PreferenceStore.clearSharedPreferences(retry: Boolean, attempt: Int) {
    if (keys().isEmpty() || attempt >= 10) return
    clearAll()
    delay(100L)
    if (keys().isNotEmpty()) clearSharedPreferences(true, attempt + 1)
}
