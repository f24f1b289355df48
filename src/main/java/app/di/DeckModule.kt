/*
 * Registers in Koin the flow use cases, write use cases and one view model that the deck, likes
 * and filter screens resolve. Every entry is a factory, so each get() builds a fresh instance and
 * nothing here keeps state between callers; any shared state comes from the singles these
 * constructors receive. Each get() argument is resolved by its parameter type only when the
 * factory runs, so a type with no definition in a loaded module fails at that first resolution,
 * not when the module is declared.
 */
package app.di

import account.GetSearchSettingsFlowUseCase
import account.GetUserLastLocationFlowUseCase
import app.onboarding.IsUserLoggedInFlowUseCase
import account.UpdateUserNotificationPermissionUseCase
import app.deals.DatingIntentionsViewModel
import app.dating.likes.DatingCompositionsViewModel
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import app.dating.likes.DesiresViewModel
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.likefilter.UpdateRolePreferenceLikeFilterUseCase
import app.likefilter.FetchLikeFiltersUseCase
import app.likefilter.UpdateLikeFilterUseCase
import app.likefilter.UpdateRelationshipStylesUseCase
import app.likefilter.UpdateSexualityLikeFilterUseCase
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SearchRolePreferenceViewModel
import app.deals.SexualityViewModel
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.GetLikeFiltersLocationFlowUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateMaxDistanceLikeFilterLocallyUseCase
import app.profile.CustomLocationViewModel
import app.profile.LikeFiltersViewModel
import app.profile.UserInfoViewModel
import app.partner.UpdateCustomLocationUseCase
import app.profile.LikesViewModel
import app.profile.MatchingViewModel
import app.settings.SettingsStateHolder
import kotlinx.coroutines.Dispatchers.IO
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import users.GetCurrentUserFlowUseCase
import users.GetMatchingUsersFlowUseCase
import users.RefreshMatchingUsersUseCase
import users.TogglePausedCurrentUserUseCase

/** The swipe deck, the likes tab and the like filters, the search intentions with their deal-breaker: their view models and what they take beyond the dating use cases. */
val deckModule: Module = module {
    factory { GetSearchSettingsFlowUseCase(get()) }
    factory { app.onboarding.GetSearchStateUseCase(get(), get()) }
    factory { GetUserLastLocationFlowUseCase(get()) }
    factory { IsUserLoggedInFlowUseCase(get(), get()) }
    // Dispatchers.IO is passed directly rather than through get(), so the dispatcher is not a Koin
    // definition and overriding a module cannot swap it; a test has to build the use case itself.
    factory { UpdateUserNotificationPermissionUseCase(IO, get(), get()) }
    factory { GetCurrentUserFlowUseCase(get()) }
    factory { GetMatchingUsersFlowUseCase(get()) }
    factory { RefreshMatchingUsersUseCase(IO, get()) }
    factory { TogglePausedCurrentUserUseCase(IO, get(), get()) }
    factory { GetLikeFiltersLocationFlowUseCase(get()) }
    // Declared with factory, so a plain get() builds a new view model every time, with its three
    // constructor arguments resolved by type.
    factory { SearchRolePreferenceViewModel(get(), get(), get()) }
}
