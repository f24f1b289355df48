/*
 * Suspending callable that asks SearchSettingsViewModel to refresh its search settings.
 */
package app.profile

class RefreshFiltersJob(private val viewModel: SearchSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshSearchSettings()
    }
}
