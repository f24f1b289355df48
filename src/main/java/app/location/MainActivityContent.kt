/*
 * Composes the main activity's UI inside the default theme colors, showing a WelcomeScreen for the
 * given return route with no transition direction and rendering the navigator's current screen.
 */
package app.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.screen.welcome.WelcomeScreen
import app.theme.AppTheme
import cafe.adriel.voyager.navigator.CurrentScreen
import navigation.Direction
import screens.ScreenScaffold
import so.nymph.android.MainActivity

@Composable
fun MainActivityContent(activity: MainActivity, returnScreen: String) {
    AppTheme.withDefaultColors {
        val colors = AppTheme.LocalThemeColors.current
        // Reruns the color refresh whenever the activity's lastUiMode changes.
        LaunchedEffect(activity.lastUiMode) {
            colors.refresh()
        }
        ScreenScaffold.show(screen = WelcomeScreen(route = returnScreen), content = { CurrentScreen() }, direction = Direction.NONE)
    }
}
