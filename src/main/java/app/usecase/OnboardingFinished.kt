package app.usecase

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the user has finished onboarding: the "onboarding_flow_finished" flag and a stored access
 * token in the "userSettings" preferences (the keys SessionStore writes).
 */
class OnboardingFinished(private val context: Context) {
    suspend operator fun invoke(parameters: Unit): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { finished() }
    }

    private fun finished(): Boolean {
        val prefs = context.getSharedPreferences("userSettings", Context.MODE_PRIVATE)
        return prefs.getBoolean("onboarding_flow_finished", false) && !prefs.getString("auth_token", null).isNullOrEmpty()
    }
}
