package app.boost

import so.nymph.core.data.protobuf.subscription.BoostStateProto

/**
 * The user's boosts as the screens show them: [count] boosts left, a running boost until
 * [boostedUntil] (epoch milliseconds, 0 when none ran), and the minutes one or two boosts last.
 */
data class BoostState(
    val count: Int = 0,
    val boostedUntil: Long = 0,
    val singleDurationMinutes: Int = 1440,
    val doubleDurationMinutes: Int = 4320,
) {
    /** Whether a boost runs at [now]. */
    fun isActive(now: Long = System.currentTimeMillis()): Boolean = boostedUntil > now
}

/** The stored boost state (BoostStore) as the screens' state. */
fun BoostStateProto.toBoostState(): BoostState =
    BoostState(remaining_boosts, boostedUntilMilliseconds, boost_duration_single, boost_duration_double)
