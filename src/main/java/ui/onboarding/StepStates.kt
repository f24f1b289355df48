package ui.onboarding

import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Sexuality
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

// The state of the onboarding steps that have no class of their own elsewhere.

data class VerifyPhoneNumberState(val code: String)

data class SelectGenderState(
    val genders: List<GenderInfo> = emptyList(),
    val gender: GenderInfo? = null,
    val shouldShowConfirmationDialog: Boolean = false,
)

data class SelectSexualityState(
    val sexualities: List<Sexuality> = emptyList(),
    val sexuality: Sexuality? = null,
)

data class SetDesiresState(
    val allSearchOptions: ImmutableSet<Desire> = persistentSetOf(),
    val desires: ImmutableSet<Desire> = persistentSetOf(),
)

/** A found position, longitude first. */
data class Coordinates(val lon: Double, val lat: Double)

/** The device position as the location provider reports it. */
typealias GeoPoint = Coordinates

/** The user's position as the location use case returns it. */
typealias UserLocation = Coordinates

data class SetLocationState(val coordinates: Coordinates?, val isLocationPermissionShown: Boolean)

/** The part of a typed birth date that is wrong. */
enum class BirthDateField { DAY, MONTH, YEAR }
