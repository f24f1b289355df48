/*
 * Connects the profile view model's event stream to a NavigationEventHandler; collect suspends
 * while the stream emits, and collectLatest cancels a handler call that is still running when a
 * newer event arrives.
 */
package navigation

import android.content.Context
import app.profile.ProfileViewModel
import app.profile.MainViewModel
import kotlinx.coroutines.flow.collectLatest
import screens.Navigator

internal class NavigationEventCollector(
    private val state: ProfileViewModel,
    private val navigatorArgs: MainViewModel,
    private val navController: Navigator,
    private val context: Context
) {
    suspend fun collect() {
        state.events.collectLatest(NavigationEventHandler(navigatorArgs, navController, context))
    }
}
