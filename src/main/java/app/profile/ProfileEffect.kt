/*
 * Requests the like-filters screen sends: load or save the filters, boost the profile with billing
 * customer info, and change the age range or distance.
 */
package app.profile

import app.purchases.RCCustomerInfo

/** What the like-filters screen asks of LikeFiltersViewModel. */
sealed class ProfileEffect

data object LoadLikeFilters : ProfileEffect()
data object SaveLikeFilters : ProfileEffect()
data class BoostProfile(val customerInfo: RCCustomerInfo) : ProfileEffect()
data class AgeChange(val ageRange: IntRange) : ProfileEffect()
data class DistanceChange(val distance: Int) : ProfileEffect()
