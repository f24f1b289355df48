package subscription.boost

/**
 * A local store that [sync] empties (each first-commit store's member clears its preferences): the
 * logout wipe, SyncRunner, calls it on every Syncable bound in Koin.
 */
interface Syncable {
    suspend fun sync()
}
