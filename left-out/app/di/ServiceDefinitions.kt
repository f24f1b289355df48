package app.di

import account.ErrorEffectBase
import account.LikeFiltersRepository
import account.NomenclatureRepository
import app.account.SearchRepository
import app.account.UserRepository
import analytics.AnalyticsTracker
import android.content.Context
import app.data.CurrentUserHolder
import app.data.DatabaseDriverHolder
import app.data.SettingsManager
import fy.a_2
import app.data.interest.DatingCompositionRepository
import interest.DatingIntentionRepository
import interest.RelationshipStyleRepository
import app.dispatch.b_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function2
import app.likefilter.FetchLikeFiltersUseCase
import app.likefilter.LikeFiltersDependencies
import app.likefilter.LikeFiltersObserver
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.LoadNomenclatureUseCase
import app.likefilter.UnsupportedLikeFilterUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.likefilter.UpdateLikeFilterListUseCase
import likefilter.UpdateLikeFilterLocallyUseCase
import app.likefilter.UpdateLikeFilterUseCase
import app.likefilter.UpdateLikeFiltersUseCase
import app.likefilter.UpdateRelationshipStylesUseCase
import app.likefilter.UpdateSexualityLikeFilterUseCase
import app.likes.LoadLikesUseCase
import app.likes.UpdateLikesUseCase
import likesfeed.LikesFeedPresenter
import likesmapping.LikeItemMapper
import app.notificationsettings.FetchNotificationSettingsUseCase
import onboarding.PreferredOnboardingStepProvider
import app.partner.ConfirmPartnerUseCase
import app.partner.FetchUserUseCase
import app.partner.ReportUserUseCase
import app.partner.StartupSyncUseCase
import app.partner.UnMatchUserUseCase
import app.partner.UpdateCustomLocationUseCase
import app.settings.ContextHolder
import app.onboarding2.SearchUseCase
import app.settings4.DiscoverySettings
import app.settings4.MockSettingsStore
import app.settings4.SessionStore
import app.startup.ErrorTracker
import userstep.UserStepCalculator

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
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, UserRepository::class, null),
        )
    }

    val fetchUserUseCaseFactory: Function2<b_2, a_2, FetchUserUseCase> = { scope, _ ->
        FetchUserUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, UserRepository::class, null),
        )
    }

    /**
     * Kotlin evaluates arguments left to right, so these six dependencies are resolved in the
     * order listed. The call passes them by position, not by name, so the order must match
     * StartupSyncUseCase's constructor parameters.
     */
    val startupSyncUseCaseFactory: Function2<b_2, a_2, StartupSyncUseCase> = { scope, _ ->
        StartupSyncUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, ErrorEffectBase::class, null),
            scope.a(null, PreferredOnboardingStepProvider::class, null),
            scope.a(null, SearchUseCase::class, null),
            scope.a(null, FetchLikeFiltersUseCase::class, null),
            scope.a(null, FetchNotificationSettingsUseCase::class, null),
        )
    }

    val reportUserUseCaseFactory: Function2<b_2, a_2, ReportUserUseCase> = { scope, _ ->
        ReportUserUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, UserRepository::class, null),
        )
    }

    val unMatchUserUseCaseFactory: Function2<b_2, a_2, UnMatchUserUseCase> = { scope, _ ->
        UnMatchUserUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, UserRepository::class, null),
        )
    }

    val updateCustomLocationUseCaseFactory: Function2<b_2, a_2, UpdateCustomLocationUseCase> = { scope, _ ->
        UpdateCustomLocationUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, SearchRepository::class, null),
        )
    }

    /**
     * LikeFiltersDependencies and LikeFiltersObserver request the same two types in the same
     * order. They are still separate entries, so editing one constructor means updating only that
     * entry.
     */
    val likeFiltersDependenciesFactory: Function2<b_2, a_2, LikeFiltersDependencies> = { scope, _ ->
        LikeFiltersDependencies(
            scope.a(null, LikeFiltersRepository::class, null),
            scope.a(null, ErrorTracker::class, null),
        )
    }

    val likeFiltersObserverFactory: Function2<b_2, a_2, LikeFiltersObserver> = { scope, _ ->
        LikeFiltersObserver(
            scope.a(null, LikeFiltersRepository::class, null),
            scope.a(null, ErrorTracker::class, null),
        )
    }

    val fetchLikeFiltersUseCaseFactory: Function2<b_2, a_2, FetchLikeFiltersUseCase> = { scope, _ ->
        FetchLikeFiltersUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    /**
     * SettingsManager asks for DatabaseDriverHolder just as the three repositories further down
     * do. All four receive whatever the scope returns for that class, so a change to its
     * registration reaches all of them.
     */
    val settingsManagerSingleton: Function2<b_2, a_2, SettingsManager> = { scope, _ ->
        SettingsManager(
            scope.a(null, SessionStore::class, null),
            scope.a(null, MockSettingsStore::class, null),
            scope.a(null, DiscoverySettings::class, null),
            scope.a(null, DatabaseDriverHolder::class, null),
        )
    }

    val loadNomenclatureUseCaseFactory: Function2<b_2, a_2, LoadNomenclatureUseCase> = { scope, _ ->
        LoadNomenclatureUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, NomenclatureRepository::class, null),
        )
    }

    val loadLikeFiltersUseCaseFactory: Function2<b_2, a_2, LoadLikeFiltersUseCase> = { scope, _ ->
        LoadLikeFiltersUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val unsupportedLikeFilterUseCaseFactory: Function2<b_2, a_2, UnsupportedLikeFilterUseCase> = { scope, _ ->
        UnsupportedLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateAgeRangeLikeFilterLocallyUseCaseFactory: Function2<b_2, a_2, UpdateAgeRangeLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateAgeRangeLikeFilterLocallyUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateDatingCompositionsLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDatingCompositionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingCompositionsLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateDatingIntentionsLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDatingIntentionsLikeFilterUseCase> = { scope, _ ->
        UpdateDatingIntentionsLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateDesiresLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateDesiresLikeFilterUseCase> = { scope, _ ->
        UpdateDesiresLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateLikeFilterListUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterListUseCase> = { scope, _ ->
        UpdateLikeFilterListUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterUseCase> = { scope, _ ->
        UpdateLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateLikeFilterLocallyUseCaseFactory: Function2<b_2, a_2, UpdateLikeFilterLocallyUseCase> = { scope, _ ->
        UpdateLikeFilterLocallyUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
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
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateRelationshipStylesUseCaseFactory: Function2<b_2, a_2, UpdateRelationshipStylesUseCase> = { scope, _ ->
        UpdateRelationshipStylesUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    val updateSexualityLikeFilterUseCaseFactory: Function2<b_2, a_2, UpdateSexualityLikeFilterUseCase> = { scope, _ ->
        UpdateSexualityLikeFilterUseCase(
            scope.a(null, CoroutineDispatcher::class, null),
            scope.a(null, LikeFiltersRepository::class, null),
        )
    }

    /**
     * The presenter resolves two likes use cases, a mapper and an analytics tracker, and no
     * dispatcher. Only these four types are taken from the scope, in constructor order.
     */
    val likesFeedPresenterFactory: Function2<b_2, a_2, LikesFeedPresenter> = { scope, _ ->
        LikesFeedPresenter(
            scope.a(null, LoadLikesUseCase::class, null),
            scope.a(null, UpdateLikesUseCase::class, null),
            scope.a(null, LikeItemMapper::class, null),
            scope.a(null, AnalyticsTracker::class, null),
        )
    }

    /**
     * Like CurrentUserHolder, this takes nothing from the scope. The entry is a plain constructor
     * call.
     */
    val userStepCalculatorFactory: Function2<b_2, a_2, UserStepCalculator> = { _, _ ->
        UserStepCalculator()
    }

    /**
     * Each of the three repositories below needs only DatabaseDriverHolder.
     */
    val datingCompositionRepositorySingleton: Function2<b_2, a_2, DatingCompositionRepository> = { scope, _ ->
        DatingCompositionRepository(
            scope.a(null, DatabaseDriverHolder::class, null),
        )
    }

    val datingIntentionRepositorySingleton: Function2<b_2, a_2, DatingIntentionRepository> = { scope, _ ->
        DatingIntentionRepository(
            scope.a(null, DatabaseDriverHolder::class, null),
        )
    }

    val relationshipStyleRepositorySingleton: Function2<b_2, a_2, RelationshipStyleRepository> = { scope, _ ->
        RelationshipStyleRepository(
            scope.a(null, DatabaseDriverHolder::class, null),
        )
    }

    /**
     * This entry depends on a Context being resolvable from the scope. It is the only entry here
     * that asks for Context.
     */
    val contextHolderSingleton: Function2<b_2, a_2, ContextHolder> = { scope, _ ->
        ContextHolder(
            scope.a(null, Context::class, null),
        )
    }
}
