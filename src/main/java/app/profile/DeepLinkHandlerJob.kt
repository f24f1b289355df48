/*
 * Forwards a non-empty deep link as a navigation event, then clears the stored link after a
 * one-second delay.
 */
package app.profile

import app.settings.SettingsStateHolder
import co.touchlab.kermit.Logger
import kotlinx.coroutines.delay

class DeepLinkHandlerJob(
  private val viewModel: MainViewModel,
) {
  suspend fun run(deepLinkUri: String) {
    Logger.d("DeepLink to navigate to $deepLinkUri")
    if (deepLinkUri.isEmpty()) return

    viewModel.eventFlow.emit(NavigateToDeepLink(deepLinkUri))
    delay(1000)
    (viewModel.appStateDelegate as SettingsStateHolder).emitDeepLink("")
  }
}
