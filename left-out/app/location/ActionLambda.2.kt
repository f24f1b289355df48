/*
 * Finishes two ActionLambda kinds. Kind 4 takes RevenueCat Offerings, publishes three named
 * offerings, derives display prices for the two subscription offerings and rebuilds the package
 * price map. Kind 25 empties each listed local table and notifies query listeners one table at a
 * time. Both cast the target captured in the lambda, to SubscriptionManager or
 * DatabaseDriverHolder, so a lambda built with another target type fails with ClassCastException.
 * Any other kind does nothing and returns Unit.
 */
package app.location

import app.billing.OfferingsHolder
import app.billing.SubscriptionManager
import app.data.DatabaseDriverHolder
import app.database.queries.DatabaseQuery
import app.prices.PriceRepository
import app.tracking.TrackingLogger
import co.touchlab.kermit.Logger
import com.bumptech.glide.toPackagePrice
import com.bumptech.glide.toPriceAndCurrency
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType

// The rest of ActionLambda.invoke (app/location/ActionLambda.kt in the build): kind 4 works on
// app.billing.SubscriptionManager's `tracking` (the class stays in left-out/, and no copy has
// that member; its work stands in the build as app.pricing.NymphPriceUpdaterModule), kind 25 on
// DatabaseDriverHolder's SQLDelight queries (the database is not in the tree, see README).
class ActionLambda : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            4 -> {
                // The cast needs a non-null Offerings; null or another type throws here before any
                // holder field is written.
                val offerings = arg as Offerings
                // Lookups use the exact identifier. getOffering gives null for a missing name, and
                // the holder assignments below store that null as is, replacing any offering from
                // an earlier call.
                val xtraLikesOffering = offerings.getOffering("xtra-likes")
                val nymphXOffering = offerings.getOffering("NymphX")
                val nymphPlusOffering = offerings.getOffering("Nymph Plus")
                val profileBoostsOffering = offerings.getOffering("profile-boosts")
                // Only three of the four offerings go into OfferingsHolder; the Nymph Plus
                // offering is used here only for its prices.
                OfferingsHolder.xtraLikesOffering = xtraLikesOffering
                OfferingsHolder.nymphXOffering = nymphXOffering
                OfferingsHolder.profileBoostsOffering = profileBoostsOffering
                val manager = target as SubscriptionManager
                // When this offering is missing, nymphPlusPrice keeps whatever an earlier call
                // stored. The package map below is different, because it is cleared and rebuilt on
                // every call.
                if (nymphPlusOffering != null) {
                    // Prefer a weekly package, then a monthly one, then whatever comes first.
                    val selectedPackage = nymphPlusOffering.availablePackages.firstOrNull { it.packageType == PackageType.WEEKLY }
                        ?: nymphPlusOffering.availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
                        ?: nymphPlusOffering.availablePackages.firstOrNull()
                    // Worked cases: packages [ANNUAL, MONTHLY, WEEKLY] pick WEEKLY, [ANNUAL,
                    // MONTHLY] pick MONTHLY, and [ANNUAL, LIFETIME] pick ANNUAL as the first one.
                    // Only an empty package list leaves the price unset.
                    if (selectedPackage != null) {
                        // The package type is passed along with the product price, so the stored
                        // value depends on which step of the preference chain chose the package.
                        val priceAndCurrency = toPriceAndCurrency(selectedPackage.product.price, selectedPackage.packageType)
                        (manager.tracking.priceStore as PriceRepository).cache.nymphPlusPrice = priceAndCurrency
                    }
                }
                if (nymphXOffering != null) {
                    // Same weekly, then monthly, then first preference as for Nymph Plus, written
                    // to nymphXPrice; the two blocks have to change together if the preference
                    // changes.
                    val selectedPackage = nymphXOffering.availablePackages.firstOrNull { it.packageType == PackageType.WEEKLY }
                        ?: nymphXOffering.availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
                        ?: nymphXOffering.availablePackages.firstOrNull()
                    if (selectedPackage != null) {
                        val priceAndCurrency = toPriceAndCurrency(selectedPackage.product.price, selectedPackage.packageType)
                        (manager.tracking.priceStore as PriceRepository).cache.nymphXPrice = priceAndCurrency
                    }
                }
                // Kermit debug line with the raw package list, or null when the offering is
                // missing.
                Logger.d("initializeSubscriptions: nymphPlusSubscription: ${nymphPlusOffering?.availablePackages}")
                // Every package of each offering is converted, not just the chosen one. A missing
                // offering gives an empty list, so the concatenation below always has four lists
                // to join.
                val nymphPlusPrices = nymphPlusOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val nymphXPrices = nymphXOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val xtraLikesPrices = xtraLikesOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val profileBoostsPrices = profileBoostsOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                // These lines go to the TrackingLogger, not to Kermit; the cast fails if the
                // tracking object's logger is another type.
                val tracking = manager.tracking
                val trackingLogger = tracking.logger as TrackingLogger
                trackingLogger.log("TrackingData: nymphPlusPrices: $nymphPlusPrices")
                trackingLogger.log("TrackingData: nymphXPrices: $nymphXPrices")
                trackingLogger.log("TrackingData: xtraLikes: $xtraLikesPrices")
                trackingLogger.log("TrackingData: profileBoosts: $profileBoostsPrices")
                // The order here matters because associateBy keeps the last element for each key.
                // If ids [a, b] come from Nymph Plus and [b] from xtra-likes, b ends up mapped to
                // the xtra-likes price.
                val allPrices = nymphPlusPrices + nymphXPrices + xtraLikesPrices + profileBoostsPrices
                val packagePrices = (tracking.priceStore as PriceRepository).cache.packagePrices
                // The map is cleared before it is refilled, so packages the store no longer
                // returns are dropped. With no offerings at all, the map ends up empty.
                packagePrices.clear()
                packagePrices.putAll(allPrices.associateBy { it.identifier })
                return Unit
            }
            25 -> {
                // holder.queries() is called again before each table, so each delete and notify
                // pair uses whatever query object that call returns.
                val holder = target as DatabaseDriverHolder
                val genderQueries: DatabaseQuery = holder.queries()
                // Each table gets its own execute with no parameters, then a notifyQueries with
                // the same identifier and that table's name, so listeners on it re-query. The
                // deletes are not wrapped in a transaction here: an exception partway leaves
                // earlier tables empty and later ones untouched.
                genderQueries.driver.execute(-1947966572, "DELETE FROM Gender", null)
                genderQueries.notifyQueries(-1947966572) { emit -> emit("Gender") }
                val interestQueries = holder.queries()
                interestQueries.driver.execute(865653707, "DELETE FROM Interest", null)
                interestQueries.notifyQueries(865653707) { emit -> emit("Interest") }
                val desireQueries = holder.queries()
                desireQueries.driver.execute(-310731669, "DELETE FROM Desire", null)
                desireQueries.notifyQueries(-310731669) { emit -> emit("Desire") }
                val sexualityQueries = holder.queries()
                sexualityQueries.driver.execute(1112314260, "DELETE FROM Sexuality", null)
                sexualityQueries.notifyQueries(1112314260) { emit -> emit("Sexuality") }
                val userQueries = holder.queries()
                // To add a table, add both its DELETE and a notifyQueries that names it. Otherwise
                // observers of that table are never told its rows are gone.
                userQueries.driver.execute(-1302653878, "DELETE FROM UserEntity", null)
                userQueries.notifyQueries(-1302653878) { emit -> emit("UserEntity") }
                val datingCompositionQueries = holder.queries()
                datingCompositionQueries.driver.execute(-317334783, "DELETE FROM DatingComposition", null)
                datingCompositionQueries.notifyQueries(-317334783) { emit -> emit("DatingComposition") }
                val userDesiresQueries = holder.queries()
                userDesiresQueries.driver.execute(-2048668384, "DELETE FROM UserDesiresEntity", null)
                userDesiresQueries.notifyQueries(-2048668384) { emit -> emit("UserDesiresEntity") }
                val userSexualityQueries = holder.queries()
                userSexualityQueries.driver.execute(1748262379, "DELETE FROM UserSexualityEntity", null)
                userSexualityQueries.notifyQueries(1748262379) { emit -> emit("UserSexualityEntity") }
                val userTypeQueries = holder.queries()
                userTypeQueries.driver.execute(-444757364, "DELETE FROM UserTypeEntity", null)
                userTypeQueries.notifyQueries(-444757364) { emit -> emit("UserTypeEntity") }
                val userPartnerQueries = holder.queries()
                userPartnerQueries.driver.execute(-103675073, "DELETE FROM UserPartnerEntity", null)
                userPartnerQueries.notifyQueries(-103675073) { emit -> emit("UserPartnerEntity") }
                val userInterestsQueries = holder.queries()
                userInterestsQueries.driver.execute(1450748736, "DELETE FROM UserInterestsEntity", null)
                userInterestsQueries.notifyQueries(1450748736) { emit -> emit("UserInterestsEntity") }
                val userPhotoQueries = holder.queries()
                userPhotoQueries.driver.execute(688365161, "DELETE FROM UserPhotoEntity", null)
                userPhotoQueries.notifyQueries(688365161) { emit -> emit("UserPhotoEntity") }
                val locationQueries = holder.queries()
                locationQueries.driver.execute(-834147168, "DELETE FROM Location", null)
                locationQueries.notifyQueries(-834147168) { emit -> emit("Location") }
                val searchDesireQueries = holder.queries()
                // The Search tables are cleared next, then the LikeFilters tables, in the order
                // written.
                searchDesireQueries.driver.execute(1857669155, "DELETE FROM SearchDesireEntity", null)
                searchDesireQueries.notifyQueries(1857669155) { emit -> emit("SearchDesireEntity") }
                val searchRolePreferenceQueries = holder.queries()
                searchRolePreferenceQueries.driver.execute(177229852, "DELETE FROM SearchRolePreferenceEntity", null)
                searchRolePreferenceQueries.notifyQueries(177229852) { emit -> emit("SearchRolePreferenceEntity") }
                val searchDatingIntentionQueries = holder.queries()
                searchDatingIntentionQueries.driver.execute(-1312383720, "DELETE FROM SearchDatingIntentionEntity", null)
                searchDatingIntentionQueries.notifyQueries(-1312383720) { emit -> emit("SearchDatingIntentionEntity") }
                val searchRelationshipStyleQueries = holder.queries()
                searchRelationshipStyleQueries.driver.execute(-1767344256, "DELETE FROM SearchRelationshipStyleEntity", null)
                searchRelationshipStyleQueries.notifyQueries(-1767344256) { emit -> emit("SearchRelationshipStyleEntity") }
                val searchSexualityQueries = holder.queries()
                searchSexualityQueries.driver.execute(1937220654, "DELETE FROM SearchSexualityEntity", null)
                searchSexualityQueries.notifyQueries(1937220654) { emit -> emit("SearchSexualityEntity") }
                val searchDatingCompositionQueries = holder.queries()
                searchDatingCompositionQueries.driver.execute(-1711554375, "DELETE FROM SearchDatingCompositionEntity", null)
                searchDatingCompositionQueries.notifyQueries(-1711554375) { emit -> emit("SearchDatingCompositionEntity") }
                val likeFiltersDesireQueries = holder.queries()
                likeFiltersDesireQueries.driver.execute(685395619, "DELETE FROM LikeFiltersDesireEntity", null)
                likeFiltersDesireQueries.notifyQueries(685395619) { emit -> emit("LikeFiltersDesireEntity") }
                val likeFiltersDatingCompositionQueries = holder.queries()
                likeFiltersDatingCompositionQueries.driver.execute(1409689401, "DELETE FROM LikeFiltersDatingCompositionEntity", null)
                likeFiltersDatingCompositionQueries.notifyQueries(1409689401) { emit -> emit("LikeFiltersDatingCompositionEntity") }
                val likeFiltersSexualityQueries = holder.queries()
                likeFiltersSexualityQueries.driver.execute(663784110, "DELETE FROM LikeFiltersSexualityEntity", null)
                likeFiltersSexualityQueries.notifyQueries(663784110) { emit -> emit("LikeFiltersSexualityEntity") }
                val likeFiltersRolePreferenceQueries = holder.queries()
                likeFiltersRolePreferenceQueries.driver.execute(-1727900004, "DELETE FROM LikeFiltersRolePreferenceEntity", null)
                likeFiltersRolePreferenceQueries.notifyQueries(-1727900004) { emit -> emit("LikeFiltersRolePreferenceEntity") }
                val likeFiltersRelationshipStyleQueries = holder.queries()
                likeFiltersRelationshipStyleQueries.driver.execute(501932288, "DELETE FROM LikeFiltersRelationshipStyleEntity", null)
                likeFiltersRelationshipStyleQueries.notifyQueries(501932288) { emit -> emit("LikeFiltersRelationshipStyleEntity") }
                val likeFiltersDatingIntentionQueries = holder.queries()
                likeFiltersDatingIntentionQueries.driver.execute(-241867112, "DELETE FROM LikeFiltersDatingIntentionEntity", null)
                likeFiltersDatingIntentionQueries.notifyQueries(-241867112) { emit -> emit("LikeFiltersDatingIntentionEntity") }
                // Returns Unit after the last notify and gives no count of deleted rows.
                return Unit
            }
        }
        // Kinds other than 4 and 25 reach this point without doing anything.
        return Unit
    }
}
