package screens

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import navigation.Direction

/**
 * Hosts a Voyager navigator with [screen] as its root; [sniff] draws the navigator's current
 * screen. [trigger] is the direction changes animate in (the served Voyager has no transitions
 * module, so every direction shows the screen at once).
 */
object ScreenScaffold {
    @Composable
    fun show(
        screen: Screen,
        sniff: @Composable (Navigator) -> Unit = { CurrentScreen() },
        trigger: Direction = Direction.NONE,
    ) {
        Navigator(screen) { navigator -> sniff(navigator) }
    }
}
