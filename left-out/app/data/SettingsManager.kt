/*
 * Wipes local user data: refreshSettings clears the database through the user queries inside
 * ComposeErrors.transaction, then empties the session and discovery stores. The mock settings
 * store is public so MockModeReset can read it, and refreshSettings leaves it alone.
 */
package app.data

import app.settings.DiscoverySettings
import app.settings.MockSettingsStore
import app.settings.SessionStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import util.ComposeErrors

/**
 * Manages clearing application settings and database data.
 */
internal class DefaultSettingsManager(
    private val userDataStore: SessionStore,
    private val searchSettingsDataStore: DiscoverySettings,
    val mockSettingsDataStore: MockSettingsStore,
    private val database: DatabaseDriverHolder,
) : SettingsManager, CoroutineScope {

    private val job = Job()

    /**
     * Coroutines launched in this scope share one Job and run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    suspend fun refreshSettings() {
        val db = database
        ComposeErrors.transaction(db.getDriver()) {
            db.getDriver().clearDatabase()
        }
        userDataStore.clear()
        searchSettingsDataStore.clear()
    }
}
