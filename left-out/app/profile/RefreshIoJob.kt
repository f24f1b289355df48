/*
 * Runs LoadCustomerInfoJob for a UserProfileViewModel on the IO dispatcher and returns once that
 * job completes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshIoJob(private val owner: UserProfileViewModel) {
    suspend fun run() = withContext(Dispatchers.IO) {
        LoadCustomerInfoJob(owner).run()
    }
}
