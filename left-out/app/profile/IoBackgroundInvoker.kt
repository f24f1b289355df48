/*
 * Runs LoadMatchesCoroutine on the IO dispatcher and suspends until it finishes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IoBackgroundInvoker(viewModel: SearchProfileViewModel): Unit {
    withContext(Dispatchers.IO) {
        LoadMatchesCoroutine(viewModel)
    }
}
