package app.location

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import app.attribution.AppsFlyerManager
import app.billing.OfferingsHolder
import app.billing.SubscriptionManager
import app.common.commonModule
import app.data.DatabaseDriverHolder
import app.data.dataModuleDeclaration
import app.database.SqlStatement
import app.database.UserByIdQuery
import app.database.queries.DatabaseQuery
import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import app.dating.User
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.OnDatingIntentionSelected as LikeFilterDatingIntentionSelected
import app.dating.likes.OnRelationshipStyleSelected as LikeFilterRelationshipStyleSelected
import app.norvenex.DatingIntentionViewModel
import app.norvenex.OnDatingIntentionSelected
import app.norvenex.OnRelationshipStyleSelected
import app.dating.likes.OnRolePreferenceSelected
import app.norvenex.OnSexualitySelected
import app.norvenex.RelationshipStyleViewModel
import app.norvenex.RolePreferenceViewModel
import app.profile2.SexualityViewModel
import app.di.appModule
import app.events.DispatchEvent
import app.events.EventDispatcher
import app.network.ApiErrorHandler
import app.network.apiModule
import app.network.networkModule
import app.network.onRequestException
import app.network.onResponseException
import app.network.validateApiResponse
import app.prices.PriceRepository
import app.profile.DatingCompositionViewModel
import app.profile.DesireViewModel
import app.profile.OnCustomerInfoReceived
import app.profile.OnDatingCompositionSelected
import app.profile.OnDesireSelected
import app.profile.OnPageChanged
import app.profile.OnProfileSexualitySelected
import app.profile.OnTextChanged
import app.profile.ProfilePagerViewModel
import app.profile.ProfileSexualityViewModel
import app.profile.SubscriptionViewModel
import app.profile.TextInputViewModel
import app.purchases.CustomerInfoData
import app.report.OnReasonSelected
import app.report.OnReportSubmitted
import app.report.ReportReasonItem
import app.report.ReportViewModel
import app.screens.CompletionCallbacks
import app.screens.ConfirmDialogState
import app.screens.ReportFragment
import app.tracking.TrackingLogger
import app.tracking.UserSyncScope
import co.touchlab.kermit.Logger
import com.bumptech.glide.toPackagePrice
import com.bumptech.glide.toPriceAndCurrency
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import io.ktor.client.plugins.HttpCallValidatorConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import so.nymph.android.NymphApplication
import so.nymph.android.ReportActivity

/**
 * Shared one-argument callback; [kind] selects which action runs on [target].
 */
class ActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Reached from kinds 7 and 19. Kind 7 submits a report for the fragment's reported user with
     * the text as its content; every other kind forwards the text as a text change.
     */
    fun invoke(value: String) {
        when (kind) {
            7 -> {
                val fragment = target as ReportFragment
                fragment.viewModel.onEvent(OnReportSubmitted(fragment.reportedProfile().userId(), value))
            }
            else -> (target as TextInputViewModel).onEvent(OnTextChanged(value))
        }
    }

    /**
     * Each kind expects one exact runtime type for both target and arg, and a mismatch throws
     * ClassCastException. The result is Unit except for kind 9, which returns the target View, and
     * kinds 23 and 24, which return a Boolean. Any kind not listed, including negative values,
     * falls to the last branch and is treated as a SqlStatement binding.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val success = arg as Boolean
                val activity: Activity = target as ReportActivity
                // true maps to RESULT_OK and false to RESULT_CANCELED. setResult comes before
                // finish so the calling screen receives the code.
                activity.setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                activity.finish()
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as Continuation<Unit>
                // A continuation may be resumed only once, so this callback must not fire a second
                // time for the same target.
                continuation.resume(Unit)
                return Unit
            }
            2 -> {
                val koinApplication = arg as KoinApplication
                val application = target as NymphApplication
                koinApplication.androidContext(application)
                // appModule is added after the network, API, data and common modules.
                koinApplication.modules(
                    listOf(networkModule, apiModule, module(moduleDeclaration = dataModuleDeclaration), commonModule) + appModule
                )
                return Unit
            }
            3 -> {
                onUser(arg as User)
                return Unit
            }
            4 -> {
                val offerings = arg as Offerings
                // These identifiers must match the offering identifiers configured for the app
                // exactly, including case and the space in "Nymph Plus". Otherwise getOffering
                // returns null.
                val xtraLikesOffering = offerings.getOffering("xtra-likes")
                val nymphXOffering = offerings.getOffering("NymphX")
                val nymphPlusOffering = offerings.getOffering("Nymph Plus")
                val profileBoostsOffering = offerings.getOffering("profile-boosts")
                OfferingsHolder.xtraLikesOffering = xtraLikesOffering
                OfferingsHolder.nymphXOffering = nymphXOffering
                OfferingsHolder.profileBoostsOffering = profileBoostsOffering
                val manager = target as SubscriptionManager
                // Only the price is taken from "Nymph Plus"; unlike the other three offerings, it
                // is not stored in OfferingsHolder. If getOffering finds no offering with this
                // identifier, it returns null and the cached price keeps its previous value.
                if (nymphPlusOffering != null) {
                    // Prefer a weekly package, then a monthly one, then whatever comes first.
                    val selectedPackage = nymphPlusOffering.availablePackages.firstOrNull { it.packageType == PackageType.WEEKLY }
                        ?: nymphPlusOffering.availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
                        ?: nymphPlusOffering.availablePackages.firstOrNull()
                    // A present offering with no packages yields null here, so the cached price is
                    // left as it was.
                    if (selectedPackage != null) {
                        // The package type is passed along with the price, so a weekly and a
                        // monthly package at the same amount give different results.
                        val priceAndCurrency = toPriceAndCurrency(selectedPackage.product.price, selectedPackage.packageType)
                        (manager.tracking.priceStore as PriceRepository).cache.nymphPlusPrice = priceAndCurrency
                    }
                }
                if (nymphXOffering != null) {
                    val selectedPackage = nymphXOffering.availablePackages.firstOrNull { it.packageType == PackageType.WEEKLY }
                        ?: nymphXOffering.availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
                        ?: nymphXOffering.availablePackages.firstOrNull()
                    if (selectedPackage != null) {
                        val priceAndCurrency = toPriceAndCurrency(selectedPackage.product.price, selectedPackage.packageType)
                        (manager.tracking.priceStore as PriceRepository).cache.nymphXPrice = priceAndCurrency
                    }
                }
                Logger.d("initializeSubscriptions: nymphPlusSubscription: ${nymphPlusOffering?.availablePackages}")
                val nymphPlusPrices = nymphPlusOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val nymphXPrices = nymphXOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val xtraLikesPrices = xtraLikesOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val profileBoostsPrices = profileBoostsOffering?.availablePackages?.map { toPackagePrice(it) } ?: emptyList()
                val tracking = manager.tracking
                val trackingLogger = tracking.logger as TrackingLogger
                trackingLogger.log("TrackingData: nymphPlusPrices: $nymphPlusPrices")
                trackingLogger.log("TrackingData: nymphXPrices: $nymphXPrices")
                trackingLogger.log("TrackingData: xtraLikes: $xtraLikesPrices")
                trackingLogger.log("TrackingData: profileBoosts: $profileBoostsPrices")
                // The maps are concatenated in the order Nymph Plus, NymphX, xtra-likes,
                // profile-boosts. If two packages share an identifier, associateBy keeps the later
                // one.
                val allPrices = nymphPlusPrices + nymphXPrices + xtraLikesPrices + profileBoostsPrices
                val packagePrices = (tracking.priceStore as PriceRepository).cache.packagePrices
                // The map is replaced rather than merged, so prices from a previous load that are
                // missing now are dropped. A missing offering adds an empty list, so it only
                // removes entries.
                packagePrices.clear()
                packagePrices.putAll(allPrices.associateBy { it.identifier })
                return Unit
            }
            5 -> {
                (target as EventDispatcher).dispatch(arg as DispatchEvent)
                return Unit
            }
            6 -> {
                val item = arg as ReportReasonItem
                (target as ReportViewModel).onEvent(OnReasonSelected(item.reason))
                return Unit
            }
            7 -> {
                // Kind 19 shares this path, and invoke(String) chooses the handler by kind.
                invoke(arg as String)
                return Unit
            }
            8 -> {
                // Kinds 8 and 10 share onActivityResult, which picks the target type by kind.
                onActivityResult(arg as ActivityResult)
                return Unit
            }
            // The argument is ignored, and the captured View itself is returned.
            9 -> return target as View
            10 -> {
                onActivityResult(arg as ActivityResult)
                return Unit
            }
            11 -> {
                onDatingIntention(arg as DatingIntention)
                return Unit
            }
            12 -> {
                (target as DesireViewModel).onEvent(OnDesireSelected(arg as Desire))
                return Unit
            }
            13 -> {
                onDatingIntention(arg as DatingIntention)
                return Unit
            }
            14 -> {
                onRelationshipStyle(arg as RelationshipStyle)
                return Unit
            }
            15 -> {
                (target as RolePreferenceViewModel).onEvent(OnRolePreferenceSelected(arg as RolePreference))
                return Unit
            }
            16 -> {
                onSexuality(arg as Sexuality)
                return Unit
            }
            17 -> {
                (target as DatingCompositionViewModel).onEvent(OnDatingCompositionSelected(arg as DatingComposition))
                return Unit
            }
            18 -> {
                // Any Number is accepted and narrowed with toInt, so a Long page index outside the
                // Int range would wrap.
                val index = (arg as Number).toInt()
                (target as ProfilePagerViewModel).onEvent(OnPageChanged(index))
                return Unit
            }
            19 -> {
                invoke(arg as String)
                return Unit
            }
            20 -> {
                (target as SubscriptionViewModel).onEvent(OnCustomerInfoReceived(arg as CustomerInfoData))
                return Unit
            }
            21 -> {
                onRelationshipStyle(arg as RelationshipStyle)
                return Unit
            }
            22 -> {
                onSexuality(arg as Sexuality)
                return Unit
            }
            // true only when the argument equals the captured Desire.
            23 -> return (arg as Desire) == (target as Desire)
            // true only when the argument equals the captured Sexuality.
            24 -> return (arg as Sexuality) == (target as Sexuality)
            25 -> {
                val holder = target as DatabaseDriverHolder
                val genderQueries: DatabaseQuery = holder.queries()
                // Each table is cleared with DELETE, then notifyQueries runs with the same
                // identifier and the table name so that listeners on that table are told to
                // re-read. Keep the identifier in each execute/notifyQueries pair identical when
                // editing. No transaction wraps this block, so an exception partway through leaves
                // the earlier tables empty and the later ones untouched.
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
                return Unit
            }
            26 -> {
                val config = arg as HttpCallValidatorConfig
                val errorHandler = target as ApiErrorHandler
                // The validator runs on every response. The two exception handlers are registered
                // separately, one with access to the request and one without.
                config.validateResponse { response -> validateApiResponse(errorHandler, response) }
                config.handleResponseExceptionWithRequest { cause, request -> onRequestException(cause, request) }
                config.handleResponseException { cause -> onResponseException(cause) }
                return Unit
            }
            27 -> {
                onUser(arg as User)
                return Unit
            }
            28 -> {
                // Kind 28 and every unlisted kind bind the same user id.
                bindUserId(arg as SqlStatement)
                return Unit
            }
            else -> {
                bindUserId(arg as SqlStatement)
                return Unit
            }
        }
    }

    fun bindUserId(statement: SqlStatement) {
        when (kind) {
            // Index 0 is the first parameter of the statement, and it receives the captured
            // query's userId.
            28 -> statement.bindString(0, (target as UserByIdQuery).userId)
            else -> statement.bindString(0, (target as UserByIdQuery).userId)
        }
    }

    fun onDatingIntention(intention: DatingIntention) {
        when (kind) {
            // Kind 11 routes to the likes filter and kind 13 to dating preferences.
            11 -> (target as DatingIntentionsLikeFilterViewModel).onEvent(LikeFilterDatingIntentionSelected(intention))
            else -> (target as DatingIntentionViewModel).onEvent(OnDatingIntentionSelected(intention))
        }
    }

    fun onRelationshipStyle(style: RelationshipStyle) {
        when (kind) {
            // The mapping here is the reverse of onDatingIntention: kind 14 routes to dating
            // preferences, and kind 21 to the likes filter.
            14 -> (target as RelationshipStyleViewModel).onEvent(OnRelationshipStyleSelected(style))
            else -> (target as RelationshipStylesLikeFilterViewModel).onEvent(LikeFilterRelationshipStyleSelected(style))
        }
    }

    fun onSexuality(sexuality: Sexuality) {
        when (kind) {
            // Kind 16 routes to SexualityViewModel, and kind 22 to the profile sexuality screen.
            16 -> (target as SexualityViewModel).onEvent(OnSexualitySelected(sexuality))
            else -> (target as ProfileSexualityViewModel).onEvent(OnProfileSexualitySelected(sexuality))
        }
    }

    fun onUser(user: User) {
        when (kind) {
            // Kind 3 hands the user id to AppsFlyer as the customer user id. Kind 27 starts a user
            // sync instead.
            3 -> (target as AppsFlyerManager).appsFlyer.setCustomerUserId(user.id)
            else -> {
                val scope = target as UserSyncScope
                // launch returns at once. The sync runs later in the scope, so its failures
                // surface there and not to the caller.
                scope.launch { scope.syncUser() }
            }
        }
    }

    fun onActivityResult(result: ActivityResult) {
        when (kind) {
            8 -> {
                // Kind 8 confirms only on RESULT_OK. A cancelled or any other result code does
                // nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as ConfirmDialogState).onConfirmed()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Kind 10 runs only on RESULT_OK, and onCompleted always runs before
                    // onDismiss.
                    val callbacks = target as CompletionCallbacks
                    callbacks.onCompleted()
                    callbacks.onDismiss()
                }
            }
        }
    }
}
