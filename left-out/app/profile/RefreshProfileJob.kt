/*
 * Suspending callable that has NotificationSettingsViewModel call observeSettings when invoked.
 */
package app.profile

class RefreshProfileJob(private val viewModel: NotificationSettingsViewModel) {
    operator suspend fun invoke() {
        viewModel.observeSettings()
    }
}
