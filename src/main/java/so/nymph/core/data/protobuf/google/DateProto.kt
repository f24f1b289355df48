package so.nymph.core.data.protobuf.google

import kotlinx.serialization.Serializable

/**
 * Represents a date.
 *
 * @property [year] The year.
 * @property [month] The month of the [year].
 * @property [day] The day of the [month].
 */
@Serializable
data class DateProto constructor(
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
)
