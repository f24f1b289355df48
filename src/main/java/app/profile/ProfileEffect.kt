package app.profile

import app.purchases.RCCustomerInfo

/** What the like-filters screen asks of LikeFiltersViewModel. */
sealed class ProfileEffect

data object Load2 : ProfileEffect()
data object Save2 : ProfileEffect()
data class BoostProfile(val customerInfo: RCCustomerInfo) : ProfileEffect()
data class AgeChange(val ageRange: IntRange) : ProfileEffect()
data class DistanceChange(val distance: Int) : ProfileEffect()
