/*
 * Turns an integer index into a navigation step on a Navigator. Index 0 returns the current top
 * screen, and other values push a screen or pop the stack. Pushes go through a reified helper that
 * logs at Debug level and skips the push when the isClassNamed check on the screen type passes.
 */
package screens

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import navigation.ScreenOne
import app.notify.KeyedContent
import screen.Screen
import screens.ScreenThree
import settings.ScreenTwo
import util.classKey
import util.getSimpleClassName
import util.isClassNamed

class NavigationAction(
    val navigator: Navigator,
    val index: Int
) : () -> Any {
    override fun invoke(): Any {
        // Index 0 reads without changing the stack; any other index runs runAction, whose Unit
        // result becomes the return value.
        return if (index == 0) {
            navigator.stack.last.value ?: error("Navigator has no screen")
        } else runAction()
    }

    fun runAction() {
        when (index) {
            1 -> navigator.navigateTo(ScreenOne())
            2 -> navigator.navigateTo(ScreenTwo())
            3 -> navigator.navigateTo(ScreenThree())
            4 -> navigator.navigateTo(KeyedContent())
            // Both 5 and any unlisted index, negatives included, pop.
            5 -> navigator.pop()
            else -> navigator.pop()
        }
    }

    private inline fun <reified T : Screen> Navigator.navigateTo(screen: T) {
        val logger = DefaultLogger
        val message = "Try to Navigate to ${T::class.simpleName} from ${getSimpleClassName()}"
        val level = Severity.Debug
        // Logs only when the configured minimum level is at or below Debug.
        if (logger.config.minLevel <= level) {
            logger.log(level, "", message, null)
        }
        if (!T::class.java.isClassNamed(classKey)) {
            val navigateMessage = "Navigate to ${T::class.simpleName}"
            if (logger.config.minLevel <= level) {
                logger.log(level, "", navigateMessage, null)
            }
            navigator.push(screen)
        }
    }
}
