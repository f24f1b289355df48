/*
 * Holds Koin definition lambdas that each take a Scope and a ParametersHolder and return one new
 * object. Each constructor argument is resolved by one scope.get() call, and the type for each
 * call is inferred from the parameter slot it fills. A lookup fails only when the lambda is
 * invoked, not when it is declared. A no-op callback and a gender factory sit alongside the
 * definitions.
 */
package app.client

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppStateDelegate
import app.settings.ContextHolder
import app.dating.User
import config.SettingsProvider
import app.partner.GetUserUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.GetCurrentUserUseCase
import app.partner.RemovePartnerUseCase
import app.partner.StartupSyncUseCase
import app.partner.UserDependencies
import app.partner.UserFlowProvider
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.auth.AppErrorHandler
import app.auth.AuthCheckJob
import app.messages.GetUnreadMessageCountFlowUseCase
import app.unread.GetUnreadMessageCountUseCase
import app.chat.DislikeUserUseCase
import app.likes.LikesStateFlow
import app.likes.LoadLikesUseCase
import app.likes.GetRemainingXtraLikesFlowUseCase
import app.profile.MainViewModel
import app.profile.MyLikesViewModel
import app.profile.PremiumViewModel
import app.profile.SearchProfileViewModel
import app.profile.SexualityViewModel
import app.profile.UserProfileViewModel
import payment.PaymentRepository
import app.dating.likes.DatingCompositionsViewModel
import app.profile.update.UpdateRolePreferenceAction
import app.dating.GenderInfo
import app.onboarding.FinishOnboardingUseCase
import app.onboarding.SaveDesiresUseCase
import app.onboarding.SaveCurrentUserUseCase
import app.onboarding.UpdateBioUseCase
import app.onboarding.UpdateNameUseCase
import strings.SharedStringsProvider
import app.search.update.GetBoostStateFlowUseCase
import app.search.update.BoostProfileUseCase
import app.tracking.CommonTracker
import payment.GetSubscriptionTypeFlowUseCase
import app.profile.ProfileViewModel

/**
 * Declared internal, so these definitions are visible only inside this compilation module.
 */
internal object DependencyModule {

    /**
     * Takes a token and a user and does nothing, so it fits any slot typed (String, User) -> Unit
     * without side effects.
     */
    val emptyCallback: (String, User) -> Unit = { token: String, user: User -> Unit }

    /**
     * Builds a GenderInfo from id then name. The declared result type is Any, so callers need a
     * cast to use it.
     */
    val genderFactory: (String, String) -> Any = { id: String, name: String -> GenderInfo(id, name) }

    /**
     * Builds a DatingCompositionsViewModel. Like every factory here, it
     * never reads the second parameter.
     */
    val datingCompositionsViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        DatingCompositionsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Resolves two dependencies. If the scope has no definition for either inferred type, Koin
     * throws when this lambda runs.
     */
    val searchProfileViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        SearchProfileViewModel(
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Builds app.profile.ProfileViewModel, taking eight
     * dependencies.
     */
    val profileViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        ProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Each invocation constructs a fresh SexualityViewModel from three lookups. Whether an
     * instance is reused depends on how the definition is registered.
     */
    val profileSexualityViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        SexualityViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Six lookups in constructor order. Because each get() infers its type from the slot it fills,
     * reordering constructor parameters of different types needs no change here.
     */
    val userProfileViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        UserProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Builds a MainViewModel from its five dependencies passed in constructor order.
     */
    val mainViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        MainViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Nine lookups, the most of any definition here, each resolved independently from the same
     * scope.
     */
    val premiumViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        PremiumViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Like the others, it ignores params, so values passed through parametersOf by a caller never
     * reach MyLikesViewModel.
     */
    val myLikesViewModelDefinition = { scope: Scope, params: ParametersHolder ->
        MyLikesViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * This ContextHolder comes from app.settings. The same-named class in queryRunnerDefinition is
     * app.database.queries.ContextHolder.
     */
    val contextHolderDefinition = { scope: Scope, params: ParametersHolder ->
        ContextHolder(
            scope.get()
        )
    }

    /**
     * Builds a SharedStringsProvider around the Context.
     */
    val sharedStringsProviderDefinition = { scope: Scope, params: ParametersHolder ->
        SharedStringsProvider(
            scope.get()
        )
    }

    /**
     * Builds a SettingsProvider around the Context.
     */
    val settingsStoreDefinition = { scope: Scope, params: ParametersHolder ->
        SettingsProvider(
            scope.get()
        )
    }

    /**
     * The full package name lets this ContextHolder coexist with the imported
     * app.settings.ContextHolder without an import clash.
     */
    val queryRunnerDefinition = { scope: Scope, params: ParametersHolder ->
        app.database.queries.ContextHolder(
            scope.get()
        )
    }
}
