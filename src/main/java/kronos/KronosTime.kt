package kronos

/**
 * Pairs a POSIX time in milliseconds with an optional time since the last NTP sync.
 */
data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?,
)
