package subscription.boost

import app.settings4.SessionStore

/**
 * Empties the local stores on logout: the session (tokens, membership, onboarding flag) and every
 * other [Syncable] store, whose sync empties its preference file.
 */
class DataStoresCleaner(
    private val sessionStore: SessionStore,
    private val stores: List<Syncable>,
) {
    suspend fun clearAll() {
        sessionStore.clear()
        stores.filter { it !== sessionStore }.forEach { it.sync() }
        // Publishes the emptied session (no tokens: signed out).
        sessionStore.sync()
    }
}
