/*
 * Wraps one User so it can be passed as a single parameter object.
 */
package app.onboarding

import app.dating.User

data class SaveCurrentUserParameters(val user: User)
