/*
 * Holds the factory lambdas that build the app's view models and its realtime client, plus one
 * Ktor retry hook. Each factory has a Scope receiver and a ParametersHolder argument, but none of
 * them reads that argument, so parameters passed at injection time have no effect. Every bare
 * get() infers its type from the constructor parameter in that position and resolves it from the
 * receiving scope. A missing definition is not caught by the compiler; it fails only when that
 * lambda runs. The retry hook uses headers.set, so on each retry the header is replaced rather
 * than added again.
 */
package app.client

import app.dating.likes.DatingIntentionsLikeFilterViewModel
import app.dating.likes.DesiresViewModel
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.deals.DatingIntentionsViewModel
import app.norvenex.DatingIntentionViewModel
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SexualityViewModel
import app.chat.ChatTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.ktor.client.request.HttpRequestBuilder
import app.profile.CustomLocationViewModel
import app.profile.InvitePartnerConfirmationViewModel
import app.profile.ImageUploadViewModel
import app.profile.LikeFiltersViewModel
import app.profile.LikesViewModel
import app.profile.MatchingViewModel
import app.profile.NotificationSettingsViewModel
import app.profile.ReportUserViewModel
import app.profile.SearchSettingsViewModel
import app.profile.UserInfoViewModel
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import onboarding.OnboardingViewModel
import onboarding.RegisterViewModel
import sync.RealtimeClient

/**
 * Factory lambdas for the app's dependencies. Each runs with a Scope receiver, so every bare
 * get() call resolves one constructor argument from that scope. The number of get() calls must
 * equal the number of constructor parameters. Adding or removing a parameter on any class built
 * here needs the matching get() added or removed, or that lambda stops compiling.
 */
internal object DefinitionFactory {

    /**
     * Needs one definition whose type matches RealtimeClient's single constructor parameter. If
     * the scope has none, the failure happens the first time a RealtimeClient is resolved, not
     * when the app starts.
     */
    @JvmField
    val realtimeClientDefinition: Scope.(ParametersHolder) -> RealtimeClient = {
        RealtimeClient(
            get()
        )
    }

    // Sends the current retry attempt number as a request header.
    @JvmField
    val retryHeaderModifier: (HttpRetryModifyRequestContext, HttpRequestBuilder) -> Unit = { retryRequest, requestBuilder ->
        requestBuilder.headers.set("NYMPH_RETRY_COUNT", retryRequest.retryCount.toString())
    }

    /**
     * The ParametersHolder is ignored here as in every factory below, so a caller cannot supply
     * the dependency per call; it must be registered in the scope.
     */
    @JvmField
    val reportUserViewModelDefinition: Scope.(ParametersHolder) -> ReportUserViewModel = {
        ReportUserViewModel(
            get()
        )
    }

    /**
     * Builds a MatchingViewModel from 22 resolved dependencies, one get() per constructor
     * parameter, in parameter order.
     */
    @JvmField
    val matchingViewModelDefinition: Scope.(ParametersHolder) -> MatchingViewModel = {
        MatchingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Builds a SearchSettingsViewModel from 14 resolved dependencies, one per constructor
     * parameter.
     */
    @JvmField
    val searchSettingsViewModelDefinition: Scope.(ParametersHolder) -> SearchSettingsViewModel = {
        SearchSettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }


    /**
     * Builds a LikesViewModel from 7 resolved dependencies, one per constructor parameter.
     */
    @JvmField
    val likesViewModelDefinition: Scope.(ParametersHolder) -> LikesViewModel = {
        LikesViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * If two of UserInfoViewModel's parameters have the same type, both get() calls resolve the
     * same definition. Whether they then share one instance depends on how that definition is
     * registered, not on this lambda.
     */
    @JvmField
    val userInfoViewModelDefinition: Scope.(ParametersHolder) -> UserInfoViewModel = {
        UserInfoViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * ChatTabViewModel takes five resolved dependencies (ReportViewModel's definition stays out).
     */
    @JvmField
    val chatViewModelDefinition: Scope.(ParametersHolder) -> ChatTabViewModel = {
        ChatTabViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Two arguments, so ImageUploadViewModel's constructor must have exactly two parameters, each
     * a type the scope can supply.
     */
    @JvmField
    val imageUploadViewModelDefinition: Scope.(ParametersHolder) -> ImageUploadViewModel = {
        ImageUploadViewModel(
            get(),
            get()
        )
    }

    /**
     * The largest factory here. OnboardingViewModel takes 23 resolved dependencies, so any change
     * to that constructor's parameter count must be matched by the same change to this get() list.
     */
    @JvmField
    val onboardingViewModelDefinition: Scope.(ParametersHolder) -> OnboardingViewModel = {
        OnboardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Each call to this lambda builds a new InvitePartnerConfirmationViewModel. How long that
     * instance lives is set where the lambda is registered.
     */
    @JvmField
    val invitePartnerConfirmationViewModelDefinition: Scope.(ParametersHolder) -> InvitePartnerConfirmationViewModel = {
        InvitePartnerConfirmationViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * Three dependencies resolved by type. Reordering the constructor's parameters still compiles,
     * because each get() takes its type from its own position.
     */
    @JvmField
    val customLocationViewModelDefinition: Scope.(ParametersHolder) -> CustomLocationViewModel = {
        CustomLocationViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * DatingIntentionViewModel comes from app.norvenex, unlike DatingIntentionsViewModel on the
     * next factory, which comes from app.deals. Check the import before editing either one.
     */
    @JvmField
    val datingIntentionViewModelDefinition: Scope.(ParametersHolder) -> DatingIntentionViewModel = {
        DatingIntentionViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * This is the app.deals plural view model, built from three resolved dependencies.
     */
    @JvmField
    val datingIntentionsViewModelDefinition: Scope.(ParametersHolder) -> DatingIntentionsViewModel = {
        DatingIntentionsViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * This is the first of the app.deals preference view models that share the three-get() shape.
     * A new parameter on any of them is added in its own lambda only.
     */
    @JvmField
    val relationshipStylesViewModelDefinition: Scope.(ParametersHolder) -> RelationshipStylesViewModel = {
        RelationshipStylesViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * SexualityViewModel is from app.deals. The like-filter counterpart near the end of the object
     * is a separate class with its own factory.
     */
    @JvmField
    val sexualityViewModelDefinition: Scope.(ParametersHolder) -> SexualityViewModel = {
        SexualityViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * SearchDesiresViewModel (app.deals) is a different class from DesiresViewModel
     * (app.dating.likes), although both take three dependencies.
     */
    @JvmField
    val searchDesiresViewModelDefinition: Scope.(ParametersHolder) -> SearchDesiresViewModel = {
        SearchDesiresViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * Three dependencies, resolved when the notification settings view model is first requested
     * from the scope.
     */
    @JvmField
    val notificationSettingsViewModelDefinition: Scope.(ParametersHolder) -> NotificationSettingsViewModel = {
        NotificationSettingsViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * RegisterViewModel comes from the onboarding package, like OnboardingViewModel, but it needs
     * only one resolved dependency.
     */
    @JvmField
    val registerViewModelDefinition: Scope.(ParametersHolder) -> RegisterViewModel = {
        RegisterViewModel(
            get()
        )
    }

    /**
     * Eight resolved dependencies. This is app.profile's LikeFiltersViewModel, which is not the
     * app.dating.likes LikesFiltersViewModel at the end of this object.
     */
    @JvmField
    val likeFiltersViewModelDefinition: Scope.(ParametersHolder) -> LikeFiltersViewModel = {
        LikeFiltersViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * This begins the app.dating.likes filter view models. Each takes three dependencies resolved
     * from the same scope.
     */
    @JvmField
    val datingIntentionsLikeFilterViewModelDefinition: Scope.(ParametersHolder) -> DatingIntentionsLikeFilterViewModel = {
        DatingIntentionsLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * The like-filter counterpart of relationshipStylesViewModelDefinition, imported from
     * app.dating.likes instead of app.deals.
     */
    @JvmField
    val relationshipStylesLikeFilterViewModelDefinition: Scope.(ParametersHolder) -> RelationshipStylesLikeFilterViewModel = {
        RelationshipStylesLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * Three dependencies. The class name differs from app.deals' SexualityViewModel, so a plural
     * or singular slip picks the wrong class.
     */
    @JvmField
    val sexualitiesLikeFilterViewModelDefinition: Scope.(ParametersHolder) -> SexualitiesLikeFilterViewModel = {
        SexualitiesLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * DesiresViewModel from app.dating.likes is built with three resolved dependencies, the same
     * shape as its neighbours.
     */
    @JvmField
    val desiresViewModelDefinition: Scope.(ParametersHolder) -> DesiresViewModel = {
        DesiresViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * This is the last factory in the object. The plural "Likes" in LikesFiltersViewModel
     * separates it from app.profile's LikeFiltersViewModel.
     */
    @JvmField
    val likesFiltersViewModelDefinition: Scope.(ParametersHolder) -> LikesFiltersViewModel = {
        LikesFiltersViewModel(
            get(),
            get(),
            get()
        )
    }
}
