package screens

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import navigation.Direction

/**
 * Hosts a Voyager navigator with [screen] as its root; [content] draws the navigator's current
 * screen. [direction] is the direction changes animate in (the served Voyager has no transitions
 * module, so every direction shows the screen at once).
 */
object ScreenScaffold {
    @Composable
    fun show(
        screen: Screen,
        content: @Composable (Navigator) -> Unit = { CurrentScreen() },
        direction: Direction = Direction.NONE,
    ) {
        Navigator(screen) { navigator -> content(navigator) }
    }
}
