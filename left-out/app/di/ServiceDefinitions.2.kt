package app.di

import app.data.DatabaseDriverHolder
import app.data.SettingsManager
import app.data.interest.DatingCompositionRepository
import interest.DatingIntentionRepository
import interest.RelationshipStyleRepository
import app.likefilter.UnsupportedLikeFilterUseCase
import app.settings.MockSettingsStore

// The rest of ServiceDefinitions (app/di/ServiceDefinitions.kt in the build): the entries on
// DatabaseDriverHolder, the SQLDelight database that is not in the tree (see README)
// (SettingsManager and three nomenclature repositories), and UnsupportedLikeFilterUseCase, an R8
// merge whose other kinds (app.media.StreamLoaderAdapter, app.scheduling.WorkerDispatcher) are in
// no file. The scope calls are as in the first commit.
object ServiceDefinitions {

    /**
     * SettingsManager asks for DatabaseDriverHolder just as the three repositories further down
     * do. All four receive whatever the scope returns for that class, so a change to its
     * registration reaches all of them.
     */
    val settingsManagerSingleton: Function2<b_2, a_2, SettingsManager> = { scope, _ ->
        SettingsManager(
            scope.get(SessionStore::class),
            scope.get(MockSettingsStore::class),
            scope.get(DiscoverySettings::class),
            scope.get(DatabaseDriverHolder::class),
        )
    }

    val unsupportedLikeFilterUseCaseFactory: Function2<b_2, a_2, UnsupportedLikeFilterUseCase> = { scope, _ ->
        UnsupportedLikeFilterUseCase(
            scope.get(CoroutineDispatcher::class),
            scope.get(LikeFiltersRepository::class),
        )
    }

    /**
     * Each of the three repositories below needs only DatabaseDriverHolder.
     */
    val datingCompositionRepositorySingleton: Function2<b_2, a_2, DatingCompositionRepository> = { scope, _ ->
        DatingCompositionRepository(
            scope.get(DatabaseDriverHolder::class),
        )
    }

    val datingIntentionRepositorySingleton: Function2<b_2, a_2, DatingIntentionRepository> = { scope, _ ->
        DatingIntentionRepository(
            scope.get(DatabaseDriverHolder::class),
        )
    }

    val relationshipStyleRepositorySingleton: Function2<b_2, a_2, RelationshipStyleRepository> = { scope, _ ->
        RelationshipStyleRepository(
            scope.get(DatabaseDriverHolder::class),
        )
    }

}
