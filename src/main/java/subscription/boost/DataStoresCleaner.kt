package subscription.boost

/** The logout wipe DefaultLogout calls: [SyncRunner] empties every [Syncable] store bound in Koin. */
interface DataStoresCleaner {
    suspend fun clearAll()
}
