package app.profile

import app.dating.Location2

class ProfileCheckJob(private val viewModel: MatchingViewModel) {
    suspend operator fun invoke(location: Location2?) {
        // Exactly one of onResume and notifyOnMain runs per invocation.
        if (viewModel.isInitialized) {
            viewModel.onResume()
        } else {
            viewModel.notifyOnMain()
        }
    }
}
