/*
 * Groups the realtime repository and app initializer for startup code, runs its coroutines on the
 * IO dispatcher, and forwards every StartupHook member to the given user session scope through
 * Kotlin delegation.
 */
package app.startup

import app.initialization.AppInitializeUseCase
import app.realtime.RealtimeRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ui.user.UserSessionScope

class AppStartupScope(
    userInitializerDelegate: UserSessionScope,
    val realtimeRepository: RealtimeRepository,
    val appInitializeUseCase: AppInitializeUseCase,
) : CoroutineScope, StartupHook by userInitializerDelegate {

    // A new job is created on every access.
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO
}
