/*
 * Runs the startup sync: five loads (the current user, search settings, paid-feature state, like
 * filters and notification settings) start concurrently, then each is awaited and any failure is
 * logged. Each step yields a Result, so a failed step is only logged and does not stop the others,
 * and process finishes once all five have settled.
 */
package app.partner

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Deferred
import app.events.EventDispatcherBase
import app.likefilter.LoadLikeFiltersUseCase
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.onboarding.GetSearchSettingsUseCase
import app.paidfeatures.SyncPaidFeaturesStateUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal class StartupSyncUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: ErrorEffectBase,
    private val syncPaidFeaturesStateUseCase: SyncPaidFeaturesStateUseCase,
    private val getSearchSettingsUseCase: GetSearchSettingsUseCase,
    private val getLikeFiltersUseCase: LoadLikeFiltersUseCase,
    private val getNotificationSettingsUseCase: FetchNotificationSettingsUseCase
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    override suspend fun process(eventParams: Unit) {
        runStartupSync()
    }

    private suspend fun runStartupSync() {
        supervisorScope {
            // runCatching turns a failed refresh, or a ClassCastException when the bound
            // ErrorEffectBase is not a UserRepositoryImpl, into a failed Result, matching what the
            // other steps' run returns.
            val registerAsync = async { runCatching { (registerRepository as UserRepositoryImpl).refreshCurrentUser() } }
            val searchAsync = async { getSearchSettingsUseCase.run(Unit) }
            val searchSyncAsync = async { syncPaidFeaturesStateUseCase.run(Unit) }
            val likeFilterAsync = async { getLikeFiltersUseCase.run(Unit) }
            val syncNotificationSettingsAsync =
                async { getNotificationSettingsUseCase.run(Unit) }

            // The await order changes only the order of log lines; all five steps are already
            // running side by side.
            registerAsync.awaitLogged("Register")
            searchAsync.awaitLogged("Search")
            searchSyncAsync.awaitLogged("SearchSync")
            likeFilterAsync.awaitLogged("LikeFilter")
            syncNotificationSettingsAsync.awaitLogged("NotificationSettings")
        }
    }
}

/** Waits for one startup step; a failed step is logged under [step] and doesn't stop the others. */
private suspend fun Deferred<Result<*>>.awaitLogged(step: String) {
    await().exceptionOrNull()?.let { Logger.e("Startup sync: $step failed", it) }
}
