/*
 * Holds a screen stack for one navigation level and tracks the saved-state keys each screen
 * registers while rendering. push, pop and replace edit stack.items and record a Direction.
 * showScreen registers keys built from the screen key and attaches a lifecycle view model per
 * screen. disposeScreen later removes that screen's disposers, listeners and every key it
 * registered, matched by prefix.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import common.createDefaultProviderValue
import concurrent.BroadcastInternalScope
import concurrent.ScreenOwnerMap
import content.renderScreens
import kotlin.reflect.typeOf
import lifecycle.LocalDisposeBehavior
import lifecycle.NoOpDisposer
import lifecycle.ScreenDisposer
import lifecycle.baseChannelDisposers
import lifecycle.baseChannelListeners
import app.saveable.ComposerRef
import screen.Screen
import stack.Direction
import stack.StackState
import viewmodel.ScreenLifecycleViewModel

class Navigator(
    screens: List<Screen>,
    val key: String,
    val stateHolder: ComposerRef,
    val disposeBehavior: AnimateToContinuation,
    val parent: Navigator?,
) {
    val stack = StackState(screens)
    /**
     * A root navigator has depth 0, a child of a root has 1, and its child has 2.
     */
    val depth: Int = if (parent != null) parent.depth + 1 else 0

    /**
     * Reads the top of the stack and fails when the stack is empty.
     */
    val currentScreen = createDefaultProviderValue {
        stack.last.value ?: error("Navigator has no screen")
    }

    val screenKeys = BroadcastInternalScope()
    val screenOwners = ScreenOwnerMap()

    fun disposeScreen(screen: Screen) {
        baseChannelDisposers.remove(screen.key)?.dispose(screen)
        baseChannelListeners.remove(screen.key)?.run {
            forEach {
                (it.value as ScreenDisposer).dispose(screen)
            }
        }

        // toList takes a snapshot so entries can be removed from screenKeys inside the loop; for
        // example, screen key s1 matches s1:main and s1:main:vm.
        screenKeys.toList().asSequence()
            .filter {
                it.startsWith(screen.key)
            }.forEach {
                stateHolder.removeState(it)
                screenKeys.remove(it)
            }
    }

    fun getItems(): List<Screen> {
        return stack.first.value
    }

    fun getCurrent(): Screen {
        return currentScreen.value
    }

    fun pop(): Boolean {
        // Removes only when stack.size.value is true; otherwise it returns false and leaves the
        // stack unchanged.
        return if (stack.size.value) {
            stack.items.removeLast()
            stack.state.value = Direction.Pop
            true
        } else false
    }

    fun push(item: Screen) {
        stack.items.add(item)
        stack.state.value = Direction.Push
    }

    fun replace(item: Screen) {
        // Clears first, so the stack ends with exactly one screen.
        stack.items.clear()
        stack.items.add(item)
        stack.state.value = Direction.Replace
    }

    @Composable
    fun showScreen(
        key: String,
        screen: Screen = getCurrent(),
        content: @Composable (() -> Unit)
    ) {

        // Screen key s1 and key main give s1:main; registering it lets disposeScreen find it by
        // prefix.
        val fullKey = screen.key + ":" + key
        screenKeys.add(fullKey)
        val disposer = remember(screen.key) {
            NoOpDisposer
        }
        val lifecycleProvider = LocalDisposeBehavior.current
        // Keyed on screen.key, so a new screen gets its own list, while the
        // ScreenLifecycleViewModel stored in baseChannelListeners is reused as long as its entry
        // exists.
        val listeners = remember(screen.key) {
            val key = screen.key
            val type = typeOf<ScreenLifecycleViewModel>()
            val owners = baseChannelListeners.getOrPut(key) {
                ScreenOwnerMap().apply { put(type, ScreenLifecycleViewModel(key)) }
            }
            val temp = owners.getOrPut(type) { ScreenLifecycleViewModel(key) } as ScreenLifecycleViewModel
            listOf(temp)
        }
        val fullListeners = remember(disposer, listeners) {
            listeners + listOf(disposer)
        }

        fullListeners.renderScreens(
            { suffix, content ->
                val ownerKey = "$fullKey:$suffix"
                screenKeys.add(ownerKey)
                stateHolder.provide(ownerKey, content)
            }
        ) {
            stateHolder.provide(fullKey, content)
        }
    }
}
