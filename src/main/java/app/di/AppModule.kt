package app.di

import app.account.PartnerRepository
import app.account.PartnerRepositoryImpl
import app.auth.AuthenticationTracker
import onboarding.OnboardingViewModel
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.UpdateLikeFiltersUseCase
import app.localization.LocalizationProvider
import app.location.LastLocationProvider
import app.onboarding.*
import app.settings.SettingsStateHolder
import app.tracking.TrackerList
import kotlinx.coroutines.Dispatchers.IO
import app.tracking.OnboardingTracking
import app.usecase.OnboardingFinished
import onboarding.RegisterViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** Screens' view models and use cases (the welcome screen's so far). */
val screensModule: Module = module {
    single { LocalizationProvider(androidContext()) }
    single { OnboardingTracking(get()) }
    single { OnboardingFinished(get()) }
    // The signed-in user's start (RegisterViewModel): option lists, own user, membership, search settings, like filters.
    factory { PrefetchAllUseCase(IO, get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // A view-model definition; the screen keeps the instance in its ViewModelStore.
}

/** Sign-in and onboarding: OnboardingViewModel with the use cases it takes, and the partner invite. */
val onboardingModule: Module = module {
    factory { SyncOnboardingFlowUseCase(IO, get()) }
    factory { VerifyPhoneNumberUseCase(IO, get(), get(), get()) }
    factory { SaveDesiresUseCase(IO, get()) }
    factory { UpdateSexualityUseCase(IO, get()) }
    factory { UpdateDatingCompositionsUseCase(IO, get()) }
    factory { UpdateNameUseCase(IO, get()) }
    factory { SaveBirthDateUseCase(IO, get()) }
    factory { UploadImagesUseCase(IO, get()) }
    factory { UpdateUserLocationUseCase(IO, get()) }
    factory { UpdateGenderUseCase(IO, get()) }
    factory { FinishOnboardingUseCase(IO, get()) }
    factory { SaveNotificationTokenUseCase(IO, get()) }
    factory { SaveNotificationPermissionUseCase(IO, get()) }
    // What ModuleDefinition2 kind 26 (GetCurrentUserLocationUseCase) takes: the fused location client.
    single<app.settings.LocationManager> { LastLocationProvider(androidContext()) }
    single { AuthenticationTracker(get()) }
    // The pixel trackers the sign-up and log-in reach (LambdaDispatcher's TrackerList of every Tracker).
    single { app.tracking.PurchaseTracker(get(), get()) } bind app.tracking.Tracker::class
    single { app.analytics.pixel.FacebookPurchaseTracker(androidContext()) } bind app.tracking.Tracker::class
    single { app.analytics.pixel.TiktokPurchaseTracker(androidContext()) } bind app.tracking.Tracker::class
    single { app.analytics.pixel.SnapchatPurchaseTracker(androidContext()) } bind app.tracking.Tracker::class
    single { TrackerList(ArrayList(getAll<app.tracking.Tracker>())) }
    single<PartnerRepository> { PartnerRepositoryImpl(get(), get()) }
    // What ServiceDefinitions' LikesFeedPresenter takes (no original file defines it).
    single { likesmapping.LikeItemMapper() }
    // The invited partner's confirmation (shown on the partner step when the app opened on an invite link).
}

/** The deck, likes and filters: like/dislike/undo, the lists, search and like-filter writes. */
val datingModule: Module = module {
}

/** The app module list's last part (ActionLambda kind 2 appends it after the network, API, data and common modules). */
val appModule: List<Module> = listOf(definitionFactoryModule, moduleDefinition2Module, definitionFactory2Module, clientDefinitionsModule, serviceDefinitionsModule) + moduleConfiguratorModules + listOf(screensModule, onboardingModule, datingModule, app.notifications.pushModule, deckModule, profileModule, billingModule, chatModule)
