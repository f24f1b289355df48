package so.nymph.core.data.protobuf.subscription

import kotlinx.serialization.Serializable

/**
 * The profile boosts a user holds: how many are left, until when (epoch milliseconds) the running
 * boost lasts, and the length in minutes of a single and a double boost.
 */
@Serializable
data class BoostStateProto(
    val remaining_boosts: Int = 0,
    val boosted_until: Long = 0L,
    val boost_duration_single: Int = 0,
    val boost_duration_double: Int = 0,
) {
    val boostedUntilMilliseconds: Long get() = boosted_until
}
