package app.onboarding2

import app.events4.EventDispatcherBase
import app.partner.StartupSyncUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import selvezo.GetAllDatingCompositionsUseCase
import selvezo.GetAllGenderInfosUseCase
import selvezo.GetAllSexualitiesUseCase
import selvezo.GetDatingIntentionsUseCase
import selvezo.GetDesiresUseCase
import selvezo.GetLocationsUseCase
import selvezo.GetRelationshipStylesUseCase
import selvezo.GetReportReasonsUseCase
import selvezo.GetRolePreferencesUseCase

class PrefetchAllUseCase(
    dispatcher: CoroutineDispatcher,
    private val getAllGenderInfosUseCase: GetAllGenderInfosUseCase,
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
    override suspend fun process(data: Unit) {
        return prefetch()
    }

    private suspend fun prefetch() {
        // supervisorScope keeps one failed fetch from cancelling the others, and returns only
        // after all ten have finished.
        supervisorScope {
            // The results are never awaited, so errors stay inside the Deferreds and never reach
            // the caller.
            async { getAllGenderInfosUseCase(true) }
            async { getDesiresUseCase(true) }
            async { getAllSexualitiesUseCase(true) }
            async { getAllDatingCompositionsUseCase(true) }
            async { getReportReasonsUseCase(true) }
            async { getLocationsUseCase(true) }
            async { getDatingIntentionsUseCase(true) }
            async { getRelationshipStylesUseCase(true) }
            async { getRolePreferencesUseCase(true) }
            // The user sync runs alongside the other fetches, and nothing orders it before or
            // after them.
            async { syncCurrentUserUseCase(Unit) }
        }
    }
}
