/*
 * Starts user, paid-feature and settings sync jobs in the given scope, but only when the stored
 * login flag is currently true.
 */
package app.partner

import app.account.UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RegisterFlowCollector(private val owner: StartupSyncUseCase) {

    suspend fun collect(scope: CoroutineScope) {
        val isUserLoggedIn = (owner.registerRepository as UserRepositoryImpl).userPreferences.isLoggedIn.value

        if (isUserLoggedIn) {
            // These jobs are started but never awaited, so collect returns without waiting for any
            // of them.
            scope.async { owner.registerRepository.syncCurrentUser() }
            scope.async { owner.syncPaidFeaturesStateUseCase(Unit) }
            scope.async { owner.getSearchSettingsUseCase(Unit) }
            scope.async { owner.getNotificationSettingsUseCase(Unit) }
            scope.async { owner.getLikeFiltersUseCase(Unit) }
        }
    }
}
