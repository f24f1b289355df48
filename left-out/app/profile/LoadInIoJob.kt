package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [LoadProfileJob] for the MatchingViewModel on the IO dispatcher.
 */
class LoadInIoJob(private val viewModel: MatchingViewModel) {

    suspend operator fun invoke() {

        // Both the refresh and the uiState updates inside the job run on IO.
        withContext(Dispatchers.IO) {
            val job = LoadProfileJob(viewModel)
            job.invoke()
        }
    }
}
