/*
 * A coroutine scope that runs its work on Dispatchers.IO.
 */
package app.core.scope

import app.settings.AppStateDelegate
import app.deeplink.DeepLinkProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class AppCoroutineScope(
    appStateDelegate: AppStateDelegate,
    deepLinkProvider: DeepLinkProvider,
) : CoroutineScope {
    /**
     * Each instance creates one plain Job, not a supervisor, so an uncaught failure in any child
     * cancels every other child of the scope.
     */
    override val coroutineContext: CoroutineContext =
        Job() + Dispatchers.IO
}
