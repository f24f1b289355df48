package app.di

import app.account.ErrorEffectBase
import app.account.LikeFiltersEditor as LikeFiltersRepository
import app.account.NomenclatureRepository
import app.account.SearchRepository
import app.account.UserRepository
import app.analytics.AnalyticsTracker
import android.content.Context
import app.data.CurrentUserHolder
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as b_2
import kotlinx.coroutines.CoroutineDispatcher
import app.likefilter.FetchLikeFiltersUseCase
import app.likefilter.LikeFiltersDependencies
import app.likefilter.LikeFiltersObserver
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.LoadNomenclatureUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.likefilter.UpdateLikeFilterListUseCase
import app.likefilter.UpdateLikeFilterUseCase as UpdateLikeFilterLocallyUseCase
import app.filter.settings.FilterSettings
import app.likefilter.UpdateLikeFilterUseCase2 as UpdateLikeFilterUseCase
import app.likefilter.UpdateLikeFiltersUseCase
import app.likefilter.UpdateRelationshipStylesUseCase
import app.likefilter.UpdateSexualityLikeFilterUseCase
import app.likes.LoadLikesUseCase
import app.likes.UpdateLikesUseCase
import likesfeed.LikesFeedPresenter
import likesmapping.LikeItemMapper
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.paidfeatures.SyncPaidFeaturesStateUseCase as PreferredOnboardingStepProvider
import app.partner.ConfirmPartnerUseCase
import app.partner.FetchUserUseCase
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
     * Most use-case entries below follow this shape: a CoroutineDispatcher first, then one
     * repository. They all request the dispatcher with identical arguments, so changing how
     * CoroutineDispatcher is registered affects every one of them.
     */
    val confirmPartnerUseCaseFactory: Function2<b_2, a_2, ConfirmPartnerUseCase> = { scope, _ ->
        ConfirmPartnerUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    val fetchUserUseCaseFactory: Function2<b_2, a_2, FetchUserUseCase> = { scope, _ ->
        FetchUserUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    /**
     * Kotlin evaluates arguments left to right, so these six dependencies are resolved in the
     * order listed. The call passes them by position, not by name, so the order must match
     * StartupSyncUseCase's constructor parameters.
     */
    internal val startupSyncUseCaseFactory: Function2<b_2, a_2, StartupSyncUseCase> = { scope, _ ->
        StartupSyncUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(ErrorEffectBase::class),
            scope.get(PreferredOnboardingStepProvider::class),
            scope.get(GetSearchSettingsUseCase::class),
            scope.get(LoadLikeFiltersUseCase::class),
            scope.get(FetchNotificationSettingsUseCase::class),
        )
    }

    val reportUserUseCaseFactory: Function2<b_2, a_2, ReportUserUseCase> = { scope, _ ->
        ReportUserUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    val unMatchUserUseCaseFactory: Function2<b_2, a_2, UnMatchUserUseCase> = { scope, _ ->
        UnMatchUserUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(UserRepository::class),
        )
    }

    val updateCustomLocationUseCaseFactory: Function2<b_2, a_2, UpdateCustomLocationUseCase> = { scope, _ ->
        UpdateCustomLocationUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(SearchRepository::class),
        )
    }

    /**
     * LikeFiltersDependencies and LikeFiltersObserver request the same two types in the same
     * order. They are still separate entries, so editing one constructor means updating only that
     * entry.
     */
    val likeFiltersDependenciesFactory: Function2<b_2, a_2, LikeFiltersDependencies> = { scope, _ ->
        LikeFiltersDependencies(
            scope.get(LikeFiltersRepository::class),
            scope.get(ErrorTracker::class),
        )
    }

    val likeFiltersObserverFactory: Function2<b_2, a_2, LikeFiltersObserver> = { scope, _ ->
        LikeFiltersObserver(
            scope.get(LikeFiltersRepository::class),
            scope.get(ErrorTracker::class),
        )
    }

    val fetchLikeFiltersUseCaseFactory: Function2<b_2, a_2, FetchLikeFiltersUseCase> = { scope, _ ->
        FetchLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val loadNomenclatureUseCaseFactory: Function2<b_2, a_2, LoadNomenclatureUseCase> = { scope, _ ->
        LoadNomenclatureUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(NomenclatureRepository::class),
        )
    }

    val loadLikeFiltersUseCaseFactory: Function2<b_2, a_2, LoadLikeFiltersUseCase> = { scope, _ ->
        LoadLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateAgeRangeLikeFilterLocallyUseCaseFactory: Function2<b_2, a_2, UpdateAgeRangeLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateAgeRangeLikeFilterLocallyUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(FilterSettings::class),
        )
    }

    val updateDatingCompositionsLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDatingCompositionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingCompositionsLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateDatingIntentionsLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDatingIntentionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingIntentionsLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateDesiresLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDesiresLikeFilterUseCase> = { scope, _ ->
        UpdateDesiresLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateLikeFilterListUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterListUseCase> = { scope, _ ->
        UpdateLikeFilterListUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterUseCase> = { scope, _ ->
        UpdateLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateLikeFilterLocallyUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateLikeFilterLocallyUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(FilterSettings::class),
        )
    }

    /**
     * Both arguments are ignored, so this entry takes nothing from the scope and needs no other
     * registration to be built.
     */
    val currentUserHolderSingleton: Function2<b_2, a_2, CurrentUserHolder> = { _, _ ->
        CurrentUserHolder()
    }

    val updateLikeFiltersUseCaseFactory: Function2<b_2, a_2, UpdateLikeFiltersUseCase> = { scope, _ ->
        UpdateLikeFiltersUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateRelationshipStylesUseCaseFactory: Function2<b_2, a_2, UpdateRelationshipStylesUseCase> = { scope, _ ->
        UpdateRelationshipStylesUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    val updateSexualityLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateSexualityLikeFilterUseCase> = { scope, _ ->
        UpdateSexualityLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    /**
     * The presenter resolves two likes use cases, a mapper and an analytics tracker, and no
     * dispatcher. Only these four types are taken from the scope, in constructor order.
     */
    val likesFeedPresenterFactory: Function2<b_2, a_2, LikesFeedPresenter> = { scope, _ ->
        LikesFeedPresenter(
            scope.get(LoadLikesUseCase::class),
            scope.get(UpdateLikesUseCase::class),
            scope.get(LikeItemMapper::class),
            scope.get(AnalyticsTracker::class),
        )
    }

    /**
     * Like CurrentUserHolder, this takes nothing from the scope. The entry is a plain constructor
     * call.
     */
    val userStepCalculatorFactory: Function2<b_2, a_2, UserStepCalculator> = { scope, _ ->
        UserStepCalculator(scope.get(SessionStore::class))
    }

    /**
     * This entry depends on a Context being resolvable from the scope. It is the only entry here
     * that asks for Context.
     */
    val contextHolderSingleton: Function2<b_2, a_2, ContextHolder> = { scope, _ ->
        ContextHolder(
            scope.get(Context::class),
        )
    }
}
