package subscription.boost

/**
 * A local store that brings itself up to date when the app syncs (SyncManagerImpl.sync and
 * SyncRunner call [sync] on every Syncable bound in Koin).
 */
interface Syncable {
    suspend fun sync()
}
