package subscription.boost

import di.KoinHolder

class SyncRunner : DataStoresCleaner {

    override suspend fun clean() {
        // Throws when Koin has not been started.
        val application = KoinHolder.application ?: throw IllegalStateException("KoinApplication has not been started".toString())
        // Syncs the stores one after another, each finishing before the next starts.
        for (dataStore in application.koin.rootScope.getAll(Syncable::class)) {
            dataStore.sync()
        }
    }
}
