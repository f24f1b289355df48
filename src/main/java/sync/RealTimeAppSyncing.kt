package sync

/** What the realtime subscription hands received statuses to ([SyncManager]). */
interface RealTimeAppSyncing
