/*
 * Runs nine lookup use cases, each with the argument true, plus a current-user sync, all
 * concurrently when dispatched with Unit. The base dispatcher calls process, which hands off to
 * prefetch, and prefetch starts all ten calls as async children of one supervisor scope.
 */
package app.onboarding

import app.events.EventDispatcherBase
import app.partner.StartupSyncUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import selvezo.GetAllDatingCompositionsUseCase
import selvezo.GetAllGendersUseCase
import selvezo.GetAllSexualitiesUseCase
import selvezo.GetDatingIntentionsUseCase
import selvezo.GetDesiresUseCase
import selvezo.GetLocationsUseCase
import selvezo.GetRelationshipStylesUseCase
import selvezo.GetReportReasonsUseCase
import selvezo.GetRolePreferencesUseCase

internal class PrefetchAllUseCase(
    dispatcher: CoroutineDispatcher,
    private val getAllGenderInfosUseCase: GetAllGendersUseCase,
    private val getDesiresUseCase: GetDesiresUseCase,
    private val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
    private val getAllDatingCompositionsUseCase: GetAllDatingCompositionsUseCase,
    private val getReportReasonsUseCase: GetReportReasonsUseCase,
    private val getLocationsUseCase: GetLocationsUseCase,
    private val getDatingIntentionsUseCase: GetDatingIntentionsUseCase,
    private val getRelationshipStylesUseCase: GetRelationshipStylesUseCase,
    private val getRolePreferencesUseCase: GetRolePreferencesUseCase,
    private val syncCurrentUserUseCase: StartupSyncUseCase
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    /**
     * The Unit input carries nothing, so every dispatch repeats the whole prefetch.
     */
    override suspend fun process(data: Unit) {
        return prefetch()
    }

    private suspend fun prefetch() {
        // supervisorScope returns only after every child finishes, and one child's failure does
        // not cancel the others; the Deferred results are never awaited, so prefetch returns
        // normally even when some calls fail.
        supervisorScope {
            async { getAllGenderInfosUseCase.run(true) }
            async { getDesiresUseCase.run(true) }
            async { getAllSexualitiesUseCase.run(true) }
            async { getAllDatingCompositionsUseCase.run(true) }
            async { getReportReasonsUseCase.run(true) }
            async { getLocationsUseCase.run(true) }
            async { getDatingIntentionsUseCase.run(true) }
            async { getRelationshipStylesUseCase.run(true) }
            async { getRolePreferencesUseCase.run(true) }
            // The sync takes Unit rather than true and starts alongside the lookups, with no
            // ordering between them.
            async { syncCurrentUserUseCase.run(Unit) }
        }
    }
}
