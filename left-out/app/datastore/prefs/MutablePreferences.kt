/*
 * Holds preference values in a key map that can be changed until locked, after which set fails.
 */
package app.datastore.prefs

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class MutablePreferences(
    val preferencesMap: MutableMap<Key, Any?>,
    initial: Boolean,
) : Preferences() {

    constructor(initial: Boolean) : this(
        preferencesMap = mutableMapOf(),
        initial = initial,
    )

    /**
     * Starts as the constructor's initial flag; once true, checkNotMutable throws
     * IllegalStateException and set refuses every change.
     */
    val locked = AtomicBoolean(initial)

    override fun get(key: Key): Any? = preferencesMap[key]

    fun checkNotMutable() {
        check(!locked.get()) {
            "Do mutate preferences once returned to DataStore."
        }
    }

    fun set(
        key: Key,
        value: Any?,
    ) {
        checkNotMutable()
        // A null value deletes the key instead of storing null.
        when (value) {
            null -> {
                checkNotMutable()
                preferencesMap.remove(key)
            }

            is Set<*> -> {
                // Copies the set and wraps it read-only, so later edits to the caller's set don't
                // change the stored value.
                preferencesMap[key] = Collections.unmodifiableSet(value.toSet())
            }

            else -> preferencesMap[key] = value
        }
    }

    /**
     * Compares only the maps, so locked and unlocked copies with equal entries are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is MutablePreferences &&
                preferencesMap == other.preferencesMap

    override fun hashCode(): Int = preferencesMap.hashCode()

    override fun toString(): String =
        preferencesMap.entries.joinToString(
            separator = ",\n",
            prefix = "{\n",
            postfix = "\n}",
        ) { (key, value) ->
            "$key=$value"
        }

}
