package app.client

import android.content.Context
import app.settings.AppStateDelegate
import app.settings.ContextHolder
import app.dating.User2
import c20.AppContextHolder
import app.partner.GetUserUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.RegisterUseCase
import app.partner.RemovePartnerUseCase
import app.partner.StartupSyncUseCase
import app.partner.UserDependencies
import app.partner.UserFlowProvider
import app.likefilter.LikeFiltersObserver
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.auth.AppErrorHandler
import app.auth.AuthCheckJob
import f30.GetUnreadMessageCountFlowUseCase
import f30.GetUnreadMessageCountUseCase
import app.chat3.DislikeUserUseCase
import app.likes.LikesStateFlow
import app.likes.LoadLikesUseCase
import app.likes.PaymentStatusFlow
import selvezo.DatingCompositionsNomenclature
import selvezo.MyLikesNomenclature
import selvezo.ProfileNomenclature
import selvezo.SearchProfileNomenclature
import selvezo.SexualityNomenclature
import selvezo.UserProfileNomenclature
import app.profile2.MainViewModel
import app.profile2.MyLikesViewModel
import app.profile2.PremiumViewModel
import app.profile2.SearchProfileViewModel
import app.profile2.SexualityViewModel
import app.profile2.UserProfileViewModel
import payment.PaymentRepository
import app.dating.likes.DatingCompositionsViewModel
import s30.BugReportSettings
import app.profile.update.UpdateRolePreferenceAction
import app.database.queries.GenderName
import app.onboarding2.FinishOnboardingUseCase
import app.onboarding2.SaveDesiresUseCase
import app.onboarding2.SearchProfileUseCase
import app.onboarding2.SignUpUseCase
import app.onboarding2.SubmitRegistrationUseCase
import app.onboarding2.UpdateNameUseCase
import w40.CacheStore
import w40.SharedStringsProvider
import app.search.update.SearchStateObserver
import app.search.update.UpdateSearchRadiusUseCase
import z20.CommonTracker
import z20.NavigationTracker
import z30.GetSubscriptionTypeFlowUseCase
import z30.ProcessPaymentUseCase
import app.profile2.ProfileViewModel as ProfileVm

object DependencyModule {

    /**
     * Takes a token and a user and ignores both, so invoking it has no effect.
     */
    val emptyCallback: (String, User2) -> Unit = { token: String, user: User2 -> Unit }

    /**
     * Builds a GenderName from id then name. The declared result type is Any, so callers need a
     * cast to use it.
     */
    val genderFactory: (String, String) -> Any = { id: String, name: String -> GenderName(id, name) }

    /**
     * Despite the name, this builds a DatingCompositionsViewModel. Like every factory here, it
     * never reads the second parameter.
     */
    val authViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        DatingCompositionsViewModel(
            ms.a<DatingCompositionsNomenclature>(null, DatingCompositionsNomenclature::class, null),
            ms.a<LikeFiltersObserver>(null, LikeFiltersObserver::class, null),
            ms.a<UpdateDatingCompositionsLikeFilterUseCase>(null, UpdateDatingCompositionsLikeFilterUseCase::class, null),
        )
    }

    /**
     * Builds a SearchProfileViewModel. Arguments are passed by position and must follow the
     * constructor's parameter order.
     */
    val onboardingViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        SearchProfileViewModel(
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<SearchProfileNomenclature>(null, SearchProfileNomenclature::class, null),
            ms.a<SearchProfileUseCase>(null, SearchProfileUseCase::class, null)
        )
    }

    /**
     * Builds app.profile2.ProfileViewModel through the ProfileVm import alias, taking seven
     * dependencies.
     */
    val accountViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        ProfileVm(
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<SubmitRegistrationUseCase>(null, SubmitRegistrationUseCase::class, null),
            ms.a<SignUpUseCase>(null, SignUpUseCase::class, null),
            ms.a<UpdateNameUseCase>(null, UpdateNameUseCase::class, null),
            ms.a<RegisterUseCase>(null, RegisterUseCase::class, null),
            ms.a<ProfileNomenclature>(null, ProfileNomenclature::class, null),
            ms.a<UpdateRolePreferenceAction>(null, UpdateRolePreferenceAction::class, null),
        )
    }

    /**
     * Builds a SexualityViewModel, with the nomenclature placed before the user flow provider.
     */
    val productViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        SexualityViewModel(
            ms.a<SexualityNomenclature>(null, SexualityNomenclature::class, null),
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<SaveDesiresUseCase>(null, SaveDesiresUseCase::class, null),
        )
    }

    /**
     * Builds a UserProfileViewModel from six dependencies, including shared strings and dislike
     * handling.
     */
    val orderViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        UserProfileViewModel(
            ms.a<GetUserUseCase>(null, GetUserUseCase::class, null),
            ms.a<RemovePartnerUseCase>(null, RemovePartnerUseCase::class, null),
            ms.a<UserDependencies>(null, UserDependencies::class, null),
            ms.a<UserProfileNomenclature>(null, UserProfileNomenclature::class, null),
            ms.a<SharedStringsProvider>(null, SharedStringsProvider::class, null),
            ms.a<DislikeUserUseCase>(null, DislikeUserUseCase::class, null),
        )
    }

    /**
     * Builds a MainViewModel from seventeen dependencies passed in constructor order.
     */
    val cartViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        MainViewModel(
            ms.a<CommonTracker>(null, CommonTracker::class, null),
            ms.a<BugReportSettings>(null, BugReportSettings::class, null),
            ms.a<AppStateDelegate>(null, AppStateDelegate::class, null),
            ms.a<AppErrorHandler>(null, AppErrorHandler::class, null),
            ms.a<AuthCheckJob>(null, AuthCheckJob::class, null),
            ms.a<FinishOnboardingUseCase>(null, FinishOnboardingUseCase::class, null),
            ms.a<GetUnreadMessageCountFlowUseCase>(null, GetUnreadMessageCountFlowUseCase::class, null),
            ms.a<GetUnreadMessageCountUseCase>(null, GetUnreadMessageCountUseCase::class, null),
            ms.a<ObserveCurrentUserFlow>(null, ObserveCurrentUserFlow::class, null),
            ms.a<LikesStateFlow>(null, LikesStateFlow::class, null),
            ms.a<LoadLikesUseCase>(null, LoadLikesUseCase::class, null),
            ms.a<GetSubscriptionTypeFlowUseCase>(null, GetSubscriptionTypeFlowUseCase::class, null),
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<NavigationTracker>(null, NavigationTracker::class, null),
            ms.a<ProcessPaymentUseCase>(null, ProcessPaymentUseCase::class, null),
            ms.a<SearchStateObserver>(null, SearchStateObserver::class, null),
            ms.a<UpdateSearchRadiusUseCase>(null, UpdateSearchRadiusUseCase::class, null),
        )
    }

    /**
     * Builds a PremiumViewModel. It shares the payment, subscription, navigation, search state and
     * radius dependencies with MainViewModel.
     */
    val premiumViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        PremiumViewModel(
            ms.a<StartupSyncUseCase>(null, StartupSyncUseCase::class, null),
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<ProcessPaymentUseCase>(null, ProcessPaymentUseCase::class, null),
            ms.a<GetSubscriptionTypeFlowUseCase>(null, GetSubscriptionTypeFlowUseCase::class, null),
            ms.a<PaymentStatusFlow>(null, PaymentStatusFlow::class, null),
            ms.a<NavigationTracker>(null, NavigationTracker::class, null),
            ms.a<PaymentRepository>(null, PaymentRepository::class, null),
            ms.a<SearchStateObserver>(null, SearchStateObserver::class, null),
            ms.a<UpdateSearchRadiusUseCase>(null, UpdateSearchRadiusUseCase::class, null),
        )
    }

    /**
     * Builds a MyLikesViewModel from three dependencies.
     */
    val settingsViewModel = { ms: iy.b_2, ds: fy.a_2 ->
        MyLikesViewModel(
            ms.a<MyLikesNomenclature>(null, MyLikesNomenclature::class, null),
            ms.a<UserFlowProvider>(null, UserFlowProvider::class, null),
            ms.a<BugReportSettings>(null, BugReportSettings::class, null),
        )
    }

    /**
     * This ContextHolder comes from app.settings. The same-named class in deviceSingleton is
     * app.database.queries.ContextHolder.
     */
    val storageSingleton = { ms: iy.b_2, ds: fy.a_2 ->
        ContextHolder(
            ms.a<Context>(null, Context::class, null)
        )
    }

    /**
     * Builds a CacheStore around the Context.
     */
    val cacheSingleton = { ms: iy.b_2, ds: fy.a_2 ->
        CacheStore(
            ms.a<Context>(null, Context::class, null)
        )
    }

    /**
     * Builds an AppContextHolder around the Context.
     */
    val contextSingleton = { ms: iy.b_2, ds: fy.a_2 ->
        AppContextHolder(
            ms.a<Context>(null, Context::class, null)
        )
    }

    /**
     * Fully qualified because the imported ContextHolder name already refers to the app.settings
     * class.
     */
    val deviceSingleton = { ms: iy.b_2, ds: fy.a_2 ->
        app.database.queries.ContextHolder(
            ms.a<Context>(null, Context::class, null)
        )
    }
}
