/*
 * Bundles the user repository and error tracker for injection as one object.
 */
package app.partner

import app.account.UserRepository
import app.startup.ErrorTracker
import javax.inject.Inject

internal class UserDependencies @Inject constructor(
    val userRepository: UserRepository,
    val errorTracker: ErrorTracker
)
