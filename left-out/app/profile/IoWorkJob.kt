/*
 * Runs RefreshCustomerJob for the given MatchingViewModel on the IO dispatcher, suspending the
 * caller until it finishes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoWorkJob(private val owner: MatchingViewModel) {
    suspend fun run() = withContext(Dispatchers.IO) {
        RefreshCustomerJob(owner).run()
    }
}
