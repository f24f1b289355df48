/*
 * Adapts one SharedPreferences file to PreferenceStore. Every read goes straight to the delegate.
 * Every write opens its own editor through edit, which either commits it or applies it, depending
 * on commit.
 */
package preferences

import android.content.SharedPreferences

/** A [PreferenceStore] on Android SharedPreferences; [commit] writes synchronously instead of apply(). */
class SharedPreferencesStore(val delegate: SharedPreferences, private val commit: Boolean = false) : PreferenceStore {
    val prefs: SharedPreferences get() = delegate
    val preferences: SharedPreferences get() = delegate

    /**
     * Each write has its own editor, so a single put, remove or clear is never batched with
     * another. With the default commit = false, apply() changes memory at once and writes to disk
     * later.
     */
    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = delegate.edit()
        editor.block()
        if (commit) editor.commit() else editor.apply()
    }

    override fun getString(key: String): String? = delegate.getString(key, null)
    /**
     * A missing key reads as 0, so 0 cannot be told apart from absent here; contains does that.
     */
    override fun getLong(key: String): Long = delegate.getLong(key, 0L)

    // Doubles are kept as their raw long bits, as SharedPreferences has no double type.
    override fun getDouble(key: String): Double? =
        if (delegate.contains(key)) java.lang.Double.longBitsToDouble(delegate.getLong(key, 0L)) else null

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = delegate.getBoolean(key, defaultValue)
    override fun putString(key: String, value: String) = edit { putString(key, value) }
    override fun putLong(value: Long, key: String) = edit { putLong(key, value) }
    /**
     * Stored as raw long bits, which getDouble turns back into the same double; getLong on that
     * key returns the bits.
     */
    override fun putDouble(key: String, value: Double) = edit { putLong(key, java.lang.Double.doubleToRawLongBits(value)) }
    override fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }
    override fun remove(key: String) = edit { remove(key) }
    override fun contains(key: String): Boolean = delegate.contains(key)
    /**
     * Lists the keys of delegate.all.
     */
    override fun keys(): Set<String> = delegate.all.keys
    override fun clearAll() = edit { clear() }
}
