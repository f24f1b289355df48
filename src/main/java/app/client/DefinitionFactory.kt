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
import app.chat.ChatViewModel2
import org.koin.core.parameter.ParametersHolder as DefinitionContext
import org.koin.core.scope.Scope as ModuleScope
import io.ktor.client.request.HttpRequestBuilder
import app.profile.CustomLocationViewModel
import app.profile.GenderViewModel
import app.profile.ImageUploadViewModel
import app.profile.LikeFiltersViewModel
import app.profile.LikesViewModel
import app.profile.MatchingViewModel
import app.profile.NotificationSettingsViewModel
import app.profile.ReportUserViewModel
import app.profile.SearchSettingsViewModel
import app.profile.UserInfoViewModel
import io.ktor.client.plugins.HttpRetryModifyRequestContext as RetryRequest
import onboarding.OnboardingViewModel
import onboarding.RegisterViewModel
import sync.RealtimeClient

/**
 * Factory lambdas for the app's dependencies. Each runs with a ModuleScope receiver, so every bare
 * get() call resolves one constructor argument from that scope. The number of get() calls must
 * equal the number of constructor parameters. Adding or removing a parameter on any class built
 * here needs the matching get() added or removed, or that lambda stops compiling.
 */
internal object DefinitionFactory {

    @JvmField
    val realtimeClientDefinition: ModuleScope.(DefinitionContext) -> RealtimeClient = {
        RealtimeClient(
            get()
        )
    }

    // Sends the current retry attempt number as a request header.
    @JvmField
    val retryHeaderModifier: (RetryRequest, HttpRequestBuilder) -> Unit = { retryRequest, requestBuilder ->
        requestBuilder.headers.set("NYMPH_RETRY_COUNT", retryRequest.retryCount.toString())
    }

    /**
     * A single resolved dependency, the same shape as the RealtimeClient and RegisterViewModel
     * factories.
     */
    @JvmField
    val reportUserViewModelDefinition: ModuleScope.(DefinitionContext) -> ReportUserViewModel = {
        ReportUserViewModel(
            get()
        )
    }

    /**
     * Builds a MatchingViewModel from 22 resolved dependencies, one get() per constructor
     * parameter, in parameter order.
     */
    @JvmField
    val matchingViewModelDefinition: ModuleScope.(DefinitionContext) -> MatchingViewModel = {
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
    val searchSettingsViewModelDefinition: ModuleScope.(DefinitionContext) -> SearchSettingsViewModel = {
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
    val likesViewModelDefinition: ModuleScope.(DefinitionContext) -> LikesViewModel = {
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

    @JvmField
    val userInfoViewModelDefinition: ModuleScope.(DefinitionContext) -> UserInfoViewModel = {
        UserInfoViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * ChatViewModel2 takes five resolved dependencies (ReportViewModel's definition stays out).
     */
    @JvmField
    val chatViewModelDefinition: ModuleScope.(DefinitionContext) -> ChatViewModel2 = {
        ChatViewModel2(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val imageUploadViewModelDefinition: ModuleScope.(DefinitionContext) -> ImageUploadViewModel = {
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
    val onboardingViewModelDefinition: ModuleScope.(DefinitionContext) -> OnboardingViewModel = {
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

    @JvmField
    val genderViewModelDefinition: ModuleScope.(DefinitionContext) -> GenderViewModel = {
        GenderViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val customLocationViewModelDefinition: ModuleScope.(DefinitionContext) -> CustomLocationViewModel = {
        CustomLocationViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val datingIntentionViewModelDefinition: ModuleScope.(DefinitionContext) -> DatingIntentionViewModel = {
        DatingIntentionViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val datingIntentionsViewModelDefinition: ModuleScope.(DefinitionContext) -> DatingIntentionsViewModel = {
        DatingIntentionsViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val relationshipStylesViewModelDefinition: ModuleScope.(DefinitionContext) -> RelationshipStylesViewModel = {
        RelationshipStylesViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val sexualityViewModelDefinition: ModuleScope.(DefinitionContext) -> SexualityViewModel = {
        SexualityViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val searchDesiresViewModelDefinition: ModuleScope.(DefinitionContext) -> SearchDesiresViewModel = {
        SearchDesiresViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val notificationSettingsViewModelDefinition: ModuleScope.(DefinitionContext) -> NotificationSettingsViewModel = {
        NotificationSettingsViewModel(
            get(),
            get(),
            get()
        )
    }

    /**
     * RegisterViewModel needs only one resolved dependency, unlike OnboardingViewModel from the
     * same package.
     */
    @JvmField
    val registerViewModelDefinition: ModuleScope.(DefinitionContext) -> RegisterViewModel = {
        RegisterViewModel(
            get()
        )
    }

    /**
     * Builds a LikeFiltersViewModel from eight resolved dependencies. The like-filter view models
     * below each take three.
     */
    @JvmField
    val likeFiltersViewModelDefinition: ModuleScope.(DefinitionContext) -> LikeFiltersViewModel = {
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

    @JvmField
    val datingIntentionsLikeFilterViewModelDefinition: ModuleScope.(DefinitionContext) -> DatingIntentionsLikeFilterViewModel = {
        DatingIntentionsLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val relationshipStylesLikeFilterViewModelDefinition: ModuleScope.(DefinitionContext) -> RelationshipStylesLikeFilterViewModel = {
        RelationshipStylesLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val sexualitiesLikeFilterViewModelDefinition: ModuleScope.(DefinitionContext) -> SexualitiesLikeFilterViewModel = {
        SexualitiesLikeFilterViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val desiresViewModelDefinition: ModuleScope.(DefinitionContext) -> DesiresViewModel = {
        DesiresViewModel(
            get(),
            get(),
            get()
        )
    }

    @JvmField
    val likesFiltersViewModelDefinition: ModuleScope.(DefinitionContext) -> LikesFiltersViewModel = {
        LikesFiltersViewModel(
            get(),
            get(),
            get()
        )
    }
}
