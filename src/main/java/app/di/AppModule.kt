package app.di

import app.localization.LocalizationProvider
import app.tracking.OnboardingTracking
import app.usecase.OnboardingFinished
import app.usecase.PrefetchUserData
import onboarding.RegisterViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Screens' view models and use cases (the welcome screen's so far). */
val screensModule: Module = module {
    single { LocalizationProvider(androidContext()) }
    single { OnboardingTracking(get()) }
    single { OnboardingFinished(get()) }
    single { PrefetchUserData(get()) }
    // A view-model definition; the screen keeps the instance in its ViewModelStore.
    factory { RegisterViewModel(get()) }
}

/** The app module list's last part (ActionLambda kind 2 appends it after the network, API, data and common modules). */
val appModule: List<Module> = listOf(screensModule)
