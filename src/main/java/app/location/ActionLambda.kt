/*
 * Routes one-argument callbacks by an integer kind. Each ActionLambda captures a target at
 * construction, and invoke casts both the target and the argument to the types that kind expects.
 * It then forwards them to a view model, activity, continuation, Koin, Ktor or SQL binding call.
 * Kinds that share an argument type go through a helper that checks kind again to choose the
 * target type. A kind paired with the wrong target or argument fails with ClassCastException at
 * its first cast.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import marketing.AppsFlyerAttributionTracker
import app.common.commonModule
import app.data.dataModuleDeclaration
import app.database.SqlStatement
import app.database.UserByIdQuery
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
import app.deals.OnRelationshipStyleSelected
import app.dating.likes.OnRolePreferenceSelected
import app.profile.OnSexualitySelected
import app.deals.RelationshipStylesViewModel
import app.dating.likes.LikesFiltersViewModel
import app.profile.SexualityViewModel
import app.di.appModule
import app.events.DispatchEvent
import app.events.EventDispatcher
import app.network.ApiErrorHandler
import app.network.apiModule
import app.network.networkModule
import app.network.onRequestException
import app.network.onResponseException
import app.network.validateApiResponse
import app.dating.likes.DatingCompositionsViewModel
import app.dating.likes.DesiresViewModel
import app.profile.OnCustomerInfoReceived
import app.dating.likes.OnLookingForChanged
import app.dating.likes.OnDesireSelected
import app.profile.OnPageChanged
import app.deals.OnSexualitySelected as OnSearchSexualitySelected
import app.profile.OnTextChanged
import app.profile.ProfilePagerViewModel
import app.deals.SexualityViewModel as SearchSexualityViewModel
import app.profile.SubscriptionViewModel
import app.profile.TextInputViewModel
import app.purchases.RCCustomerInfo
import app.report.OnReasonSelected
import app.report.OnReportSubmitted
import app.report.ReportReasonItem
import app.report.ReportViewModel
import app.screens.CompletionCallbacks
import app.screens.ConfirmDialogState
import app.screens.ReportFragment
import app.tracking.UserSyncScope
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
     * Text path: kind 7 submits a report that pairs the reported profile's user id with the text.
     * Every other kind that gets here, 19 from invoke, sends the text to a TextInputViewModel.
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
     * Every kind without a branch here, including 4 and 25, falls to the else branch. That branch
     * treats arg as a SqlStatement and target as a UserByIdQuery.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val success = arg as Boolean
                val activity: Activity = target as ReportActivity
                // true maps to RESULT_OK and false to RESULT_CANCELED. setResult comes before
                // finish so the result goes back with the finishing activity.
                activity.setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                activity.finish()
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as Continuation<Unit>
                // A continuation can be resumed only once, so this lambda must not be invoked
                // twice; arg is ignored.
                continuation.resume(Unit)
                return Unit
            }
            2 -> {
                val koinApplication = arg as KoinApplication
                val application = target as NymphApplication
                koinApplication.androidContext(application)
                // The network, API, data and common modules are listed in that order, with
                // appModule added last.
                koinApplication.modules(
                    listOf(networkModule, apiModule, module(moduleDeclaration = dataModuleDeclaration), commonModule) + appModule
                )
                return Unit
            }
            3 -> {
                onUser(arg as User)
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
                invoke(arg as String)
                return Unit
            }
            8 -> {
                onActivityResult(arg as ActivityResult)
                return Unit
            }
            // Returns the captured view and ignores arg, so every call yields the same instance.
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
                (target as DesiresViewModel).send(OnDesireSelected(arg as Desire))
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
                (target as LikesFiltersViewModel).send(OnRolePreferenceSelected(arg as RolePreference))
                return Unit
            }
            16 -> {
                onSexuality(arg as Sexuality)
                return Unit
            }
            17 -> {
                (target as DatingCompositionsViewModel).send(OnLookingForChanged(arg as DatingComposition))
                return Unit
            }
            18 -> {
                // toInt truncates: a Long 3 gives page 3, and a Double 2.7 gives page 2.
                val index = (arg as Number).toInt()
                (target as ProfilePagerViewModel).onEvent(OnPageChanged(index))
                return Unit
            }
            19 -> {
                invoke(arg as String)
                return Unit
            }
            20 -> {
                (target as SubscriptionViewModel).onEvent(OnCustomerInfoReceived(arg as RCCustomerInfo))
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
            // Kinds 23 and 24 act as predicates. equals compares the argument with the captured
            // value, so the result is true only for an equal Desire or Sexuality.
            23 -> return (arg as Desire) == (target as Desire)
            24 -> return (arg as Sexuality) == (target as Sexuality)
            26 -> {
                val config = arg as HttpCallValidatorConfig
                val errorHandler = target as ApiErrorHandler
                // Ktor runs validateResponse on each response. The two exception handlers receive
                // failures, one with the request for context and one with only the cause.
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
            // Binds the captured query's userId to the statement's first parameter, index 0.
            28 -> statement.bindString(0, (target as UserByIdQuery).userId)
            else -> statement.bindString(0, (target as UserByIdQuery).userId)
        }
    }

    fun onDatingIntention(intention: DatingIntention) {
        when (kind) {
            // Kind 11 goes to the like-filter view model. Kind 13 and any other kind reach
            // DatingIntentionViewModel, and the import alias keeps the two event classes apart.
            11 -> (target as DatingIntentionsLikeFilterViewModel).send(LikeFilterDatingIntentionSelected(intention))
            else -> (target as DatingIntentionViewModel).send(OnDatingIntentionSelected(intention))
        }
    }

    fun onRelationshipStyle(style: RelationshipStyle) {
        when (kind) {
            // Kind 14 targets the app.deals view model; kind 21 and any other kind go to the
            // like-filter view model.
            14 -> (target as RelationshipStylesViewModel).send(OnRelationshipStyleSelected(style))
            else -> (target as RelationshipStylesLikeFilterViewModel).send(LikeFilterRelationshipStyleSelected(style))
        }
    }

    fun onSexuality(sexuality: Sexuality) {
        when (kind) {
            // Kind 16 routes to the profile SexualityViewModel, and kind 22 to the search one.
            16 -> (target as SexualityViewModel).send(OnSexualitySelected(sexuality))
            else -> (target as SearchSexualityViewModel).send(OnSearchSexualitySelected(sexuality))
        }
    }

    fun onUser(user: User) {
        when (kind) {
            // Kind 3 tags AppsFlyer attribution with the user's id. Any other kind, 27 from
            // invoke, starts a sync instead.
            3 -> (target as AppsFlyerAttributionTracker).appsFlyer.setCustomerUserId(user.id)
            else -> {
                val scope = target as UserSyncScope
                // launch returns at once, so invoke finishes before syncUser does. A failure in
                // syncUser surfaces in the scope, not to this caller.
                scope.launch { scope.syncUser() }
            }
        }
    }

    fun onActivityResult(result: ActivityResult) {
        when (kind) {
            8 -> {
                // Only RESULT_OK triggers the confirm action; a cancel or any other result code is
                // ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as ConfirmDialogState).onConfirmed()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val callbacks = target as CompletionCallbacks
                    // onCompleted runs before onDismiss, and both run only on RESULT_OK.
                    callbacks.onCompleted()
                    callbacks.onDismiss()
                }
            }
        }
    }
}
