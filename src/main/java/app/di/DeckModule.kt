package app.di

import account.GetSearchSettingsFlowUseCase
import account.GetUserLastLocationFlowUseCase
import account.IsUserLoggedInFlowUseCase
import account.UpdateUserNotificationPermissionUseCase
import app.deals.DatingIntentionsViewModel
import app.likefilter.LikeFiltersObserver
import app.likefilter.RefreshLocationSettingsUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateLikeFilterUseCase
import app.profile2.LikeFiltersViewModel
import app.profile2.LikesViewModel
import app.profile2.MatchingViewModel
import app.settings.SettingsStateHolder
import kotlinx.coroutines.Dispatchers.IO
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import strings.SharedStringsProvider
import users.GetCurrentUserFlowUseCase
import users.GetMatchingUsersFlowUseCase
import users.RefreshMatchingUsersUseCase
import users.TogglePausedCurrentUserUseCase

/** The swipe deck (J12), the likes tab (J13) and the like filters (J14), the search intentions with their deal-breaker (J15): their view models and what they take beyond the dating use cases. */
val deckModule: Module = module {
    single { SharedStringsProvider(androidContext()) }
    factory { GetSearchSettingsFlowUseCase(get()) }
    factory { GetUserLastLocationFlowUseCase(get()) }
    factory { IsUserLoggedInFlowUseCase(get()) }
    factory { UpdateUserNotificationPermissionUseCase(IO, get(), get()) }
    factory { GetCurrentUserFlowUseCase(get()) }
    factory { GetMatchingUsersFlowUseCase(get()) }
    factory { RefreshMatchingUsersUseCase(IO, get()) }
    factory { TogglePausedCurrentUserUseCase(IO, get(), get()) }
    factory {
        MatchingViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<SettingsStateHolder>(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    factory { LikesViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { LikeFiltersObserver(get(), get()) }
    factory { RefreshLocationSettingsUseCase(get()) }
    factory { UpdateAgeRangeLikeFilterLocallyUseCase(IO, get()) }
    factory { UpdateLikeFilterUseCase(IO, get()) }
    factory { LikeFiltersViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { DatingIntentionsViewModel(get(), get(), get()) }
}
