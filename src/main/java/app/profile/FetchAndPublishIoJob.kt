/*
 * Runs FetchAndPublishJob for a SexualityViewModel on the IO dispatcher and waits for it to
 * finish.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndPublishIoJob(private val viewModel: SexualityViewModel) {
    suspend fun run() = withContext(Dispatchers.IO) {
        FetchAndPublishJob(viewModel).run()
    }
}
