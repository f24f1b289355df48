/*
 * Holds the dependency-injection recipes for the partner, like-filter, likes-feed, onboarding and
 * settings services. Each entry is a plain function from a Koin Scope and ParametersHolder to a
 * new instance, which matches the shape Koin expects for a definition lambda. The module that
 * registers these entries decides whether each one is a factory or a single; nothing in this
 * object enforces that. Every time an entry runs it builds a fresh object, and it pulls each
 * collaborator from the scope with an unqualified, type-only lookup. Some entries depend on types
 * that other entries here produce. Resolving one service can therefore run a chain of these
 * lambdas.
 */
package app.di

import app.account.ErrorEffectBase
import app.account.LikeFiltersEditor
import app.account.NomenclatureRepository
import app.account.SearchRepository
import app.account.UserRepository
import app.analytics.AnalyticsTracker
import android.content.Context
import app.data.CurrentUserHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher
import app.likefilter.FetchLikeFiltersUseCase
import app.likefilter.LikeFiltersDependencies
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.LoadNomenclatureUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.likefilter.UpdateRolePreferenceLikeFilterUseCase
import app.likefilter.UpdateMaxDistanceLikeFilterLocallyUseCase
import app.filter.settings.FilterSettings
import app.likefilter.UpdateLikeFilterUseCase
import app.likefilter.UpdateLikeFiltersUseCase
import app.likefilter.UpdateRelationshipStylesUseCase
import app.likefilter.UpdateSexualityLikeFilterUseCase
import app.likes.LoadLikesUseCase
import app.likes.GetMatchedUsersUseCase
import likesfeed.LikesFeedPresenter
import likesmapping.LikeItemMapper
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.paidfeatures.SyncPaidFeaturesStateUseCase
import app.partner.ConfirmPartnerUseCase
import app.partner.TogglePausedUseCase
import app.partner.ReportUserUseCase
import app.partner.StartupSyncUseCase
import app.partner.UnMatchUserUseCase
import app.partner.UpdateCustomLocationUseCase
import app.settings.ContextHolder
import app.onboarding.GetSearchSettingsUseCase
import app.settings.DiscoverySettings
import app.settings.SessionStore
import app.startup.ErrorTracker
import app.onboarding.UserStepCalculator

/**
 * Factory and single definitions; each entry resolves its dependencies from the given scope
 * and builds one service. The parameters argument is not used.
 */
object ServiceDefinitions {

    /**
     * Arguments are passed by position, so their order must match the constructor's parameter
     * order. Kotlin evaluates them left to right, so the dispatcher is resolved before the
     * repository. If Koin has no binding for either type, the lookup throws and no instance is
     * built.
     */
    val confirmPartnerUseCaseFactory: Function2<Scope, ParametersHolder, ConfirmPartnerUseCase> = { scope, _ ->
        ConfirmPartnerUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    val togglePausedUseCaseFactory: Function2<Scope, ParametersHolder, TogglePausedUseCase> = { scope, _ ->
        TogglePausedUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    /**
     * This entry is internal, so code outside this module cannot reference it. It resolves six
     * collaborators in argument order. LoadLikeFiltersUseCase is itself built by
     * loadLikeFiltersUseCaseFactory below, so this lookup also pulls a dispatcher and a
     * LikeFiltersEditor. If any lookup fails, the whole construction aborts, and the collaborators
     * that follow it are never requested.
     */
    internal val startupSyncUseCaseFactory: Function2<Scope, ParametersHolder, StartupSyncUseCase> = { scope, _ ->
        StartupSyncUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(ErrorEffectBase::class),
            scope.get(SyncPaidFeaturesStateUseCase::class),
            scope.get(GetSearchSettingsUseCase::class),
            scope.get(LoadLikeFiltersUseCase::class),
            scope.get(FetchNotificationSettingsUseCase::class),
        )
    }

    val reportUserUseCaseFactory: Function2<Scope, ParametersHolder, ReportUserUseCase> = { scope, _ ->
        ReportUserUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    /**
     * This entry has the same dispatcher-plus-UserRepository shape as the confirm, pause and
     * report entries. A change to how UserRepository is bound therefore affects all four together.
     */
    val unMatchUserUseCaseFactory: Function2<Scope, ParametersHolder, UnMatchUserUseCase> = { scope, _ ->
        UnMatchUserUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    /**
     * Unlike the partner entries above it, this one depends on SearchRepository rather than
     * UserRepository.
     */
    val updateCustomLocationUseCaseFactory: Function2<Scope, ParametersHolder, UpdateCustomLocationUseCase> = { scope, _ ->
        UpdateCustomLocationUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(SearchRepository::class),
        )
    }

    /**
     * LikeFiltersDependencies and GetLikeFiltersFlowUseCase request the same two types in the same
     * order. They are still separate entries, so editing one constructor means updating only that
     * entry.
     */
    val likeFiltersDependenciesFactory: Function2<Scope, ParametersHolder, LikeFiltersDependencies> = { scope, _ ->
        LikeFiltersDependencies(
            scope.get(LikeFiltersEditor::class),
            scope.get(ErrorTracker::class),
        )
    }

    val getLikeFiltersFlowUseCaseFactory: Function2<Scope, ParametersHolder, GetLikeFiltersFlowUseCase> = { scope, _ ->
        GetLikeFiltersFlowUseCase(
            scope.get(LikeFiltersEditor::class),
            scope.get(ErrorTracker::class),
        )
    }

    /**
     * This entry requests the same two types as loadLikeFiltersUseCaseFactory. Only the load
     * variant is pulled in by the startup sync entry.
     */
    val fetchLikeFiltersUseCaseFactory: Function2<Scope, ParametersHolder, FetchLikeFiltersUseCase> = { scope, _ ->
        FetchLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    /**
     * This is the only entry here that reads NomenclatureRepository. Its dispatcher comes from the
     * same unqualified binding as every other use case.
     */
    val loadNomenclatureUseCaseFactory: Function2<Scope, ParametersHolder, LoadNomenclatureUseCase> = { scope, _ ->
        LoadNomenclatureUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(NomenclatureRepository::class),
        )
    }

    val loadLikeFiltersUseCaseFactory: Function2<Scope, ParametersHolder, LoadLikeFiltersUseCase> = { scope, _ ->
        LoadLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    /**
     * The two "Locally" entries, this one and the max-distance one, are built on FilterSettings.
     * Every other like-filter update entry is built on LikeFiltersEditor.
     */
    val updateAgeRangeLikeFilterLocallyUseCaseFactory: Function2<Scope, ParametersHolder, UpdateAgeRangeLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateAgeRangeLikeFilterLocallyUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(FilterSettings::class),
        )
    }

    /**
     * CoroutineDispatcher is requested without a qualifier. Every use case in this object
     * therefore gets whatever dispatcher is bound to the bare type. Adding a qualified dispatcher
     * elsewhere does not change what these entries receive.
     */
    val updateDatingCompositionsLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateDatingCompositionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingCompositionsLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateDatingIntentionsLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateDatingIntentionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingIntentionsLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateDesiresLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateDesiresLikeFilterUseCase> = { scope, _ ->
        UpdateDesiresLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateRolePreferenceLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateRolePreferenceLikeFilterUseCase> = { scope, _ ->
        UpdateRolePreferenceLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    /**
     * Both the singular UpdateLikeFilterUseCase and the plural UpdateLikeFiltersUseCase further
     * down take the same dispatcher and editor. They are separate types with separate entries, so
     * rename or re-wire each one independently.
     */
    val updateLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateLikeFilterUseCase> = { scope, _ ->
        UpdateLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateMaxDistanceLikeFilterLocallyUseCaseFactory: Function2<Scope, ParametersHolder, UpdateMaxDistanceLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateMaxDistanceLikeFilterLocallyUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(FilterSettings::class),
        )
    }

    /**
     * This entry ignores the scope as well as the parameters and has no dependencies. Each call
     * creates a new CurrentUserHolder. Only the registering module can make it shared by declaring
     * it as a single.
     */
    val currentUserHolderSingleton: Function2<Scope, ParametersHolder, CurrentUserHolder> = { _, _ ->
        CurrentUserHolder()
    }

    val updateLikeFiltersUseCaseFactory: Function2<Scope, ParametersHolder, UpdateLikeFiltersUseCase> = { scope, _ ->
        UpdateLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateRelationshipStylesUseCaseFactory: Function2<Scope, ParametersHolder, UpdateRelationshipStylesUseCase> = { scope, _ ->
        UpdateRelationshipStylesUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    val updateSexualityLikeFilterUseCaseFactory: Function2<Scope, ParametersHolder, UpdateSexualityLikeFilterUseCase> = { scope, _ ->
        UpdateSexualityLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersEditor::class),
        )
    }

    /**
     * The presenter receives no dispatcher of its own. None of its four collaborators are produced
     * by this object, so each needs a binding elsewhere in the scope.
     */
    val likesFeedPresenterFactory: Function2<Scope, ParametersHolder, LikesFeedPresenter> = { scope, _ ->
        LikesFeedPresenter(
            scope.get(LoadLikesUseCase::class),
            scope.get(GetMatchedUsersUseCase::class),
            scope.get(LikeItemMapper::class),
            scope.get(AnalyticsTracker::class),
        )
    }

    /**
     * The calculator's only input is SessionStore, so the scope must be able to supply that type
     * when this entry runs.
     */
    val userStepCalculatorFactory: Function2<Scope, ParametersHolder, UserStepCalculator> = { scope, _ ->
        UserStepCalculator(scope.get(SessionStore::class))
    }

    /**
     * A Context binding must exist in the resolving scope. Without one, the lookup throws when the
     * first ContextHolder is requested.
     */
    val contextHolderSingleton: Function2<Scope, ParametersHolder, ContextHolder> = { scope, _ ->
        ContextHolder(
            scope.get(Context::class),
        )
    }
}
