package ui.compose

import app.flow.ContentLambda
import app.saveable.ComposerRef
import app.state.ItemStoreProvider
import app.ui.compose.RestartableLambda

/**
 * Keeps one composable lambda per item key, rebuilt when the entry's index or block
 * changes, and maps keys back to their blocks.
 */
class LambdaCache(
    val composer: ComposerRef,
    itemStoreProvider: ItemStoreProvider
) {
    /** Provides the current `ItemKeyMapper`. */
    val storeProvider: () -> Any? = itemStoreProvider
    val cache = LinkedHashMap<Any?, CacheEntry>()

    /**
     * An entry is reused only when both changed and block equal the cached ones; otherwise a fresh
     * entry replaces it under the same key, so its lambda is rebuilt.
     */
    fun memoize(changed: Int, key: Any?, block: Any?): Function2<*, *, *> {
        val entry = cache[key]
        if (entry != null && entry.changed == changed && entry.block == block) {
            entry.composableLambda?.let { return it }
            val cl = RestartableLambda(true, 1403994769, ContentLambda(4, entry.owner, entry))
            entry.composableLambda = cl
            return cl
        }
        val fresh = CacheEntry(this, changed, key, block)
        cache[key] = fresh
        fresh.composableLambda?.let { return it }
        val cl = RestartableLambda(true, 1403994769, ContentLambda(4, this, fresh))
        fresh.composableLambda = cl
        return cl
    }

    fun lookup(key: Any?): Any? {
        // A null key never resolves here, even though memoize can cache an entry under null.
        if (key == null) return null
        val entry = cache[key]
        if (entry != null) return entry.block
        // Not cached yet: ask the current item store.
        val store = storeProvider()
        val idx = (store as ItemKeyMapper).indexOf(key)
        // -1 means the store has no item for this key, so null is returned.
        if (idx == -1) return null
        return store.get(idx)
    }
}
