package app.requestlog

import androidx.compose.runtime.Composable
import app.navigation.key.getScreenKey
import cafe.adriel.voyager.core.screen.Screen
import onboarding.OnboardingScreen

/**
 * The start of onboarding, pushed by the welcome screen when registration starts; [route] is the
 * screen to return to afterwards. It shows the onboarding flow.
 */
class RequestLogger(val route: String) : Screen {

    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        OnboardingScreen(route).Content()
    }
}
