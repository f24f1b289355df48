/*
 * Branches on the isInitialized flag of MatchingViewModel: when it is true, it calls onResume, and
 * otherwise it calls notifyOnMain.
 */
package app.profile

import app.dating.Location

class ProfileCheckJob(private val viewModel: MatchingViewModel) {
    suspend operator fun invoke(location: Location?) {
        if (viewModel.isInitialized) {
            viewModel.onResume()
        } else {
            viewModel.notifyOnMain()
        }
    }
}
