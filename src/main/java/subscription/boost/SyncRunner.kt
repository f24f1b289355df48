/*
 * Calls sync on every Syncable registered in Koin, one after another, and throws if Koin has not
 * been started.
 */
package subscription.boost

import org.koin.core.context.GlobalContext

class SyncRunner : DataStoresCleaner {

    override suspend fun clearAll() {
        val application = GlobalContext.getKoinApplicationOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
        for (dataStore in application.koin.getAll<Syncable>()) {
            dataStore.sync()
        }
    }
}
