/*
 * Draws one row of the profile list: kind 0 shows the gender row, and any other value shows the
 * preference row, each wired to two NavigateAction instances.
 */
package navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.EditProfileViewState
import app.profile.ProfileViewModel
import app.compose.util.ComposeHelpers
import rows.PreferenceRow
import screens.Navigator

internal class LazyListItem(
    private val item: EditProfileViewState,
    private val callback: ProfileViewModel,
    private val navController: Navigator,
    private val kind: Int
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val genderInfo = item.gender;
                // A missing gender shows an empty label; the actions use NavigateAction kinds 0
                // and 1, which open BillingSyncScreen and SettingsScreen.
                ComposeHelpers.GenderRow(Modifier, genderInfo?.label ?: "", item.genderDetails, NavigateAction(callback, navController, 0), NavigateAction(callback, navController, 1));
            }
            else -> {
                // Kinds 2 and 3 open HomeScreen and SettingsPlaceholder.
                PreferenceRow(Modifier, item.preferenceLabel, item.preferenceItems, NavigateAction(callback, navController, 2), NavigateAction(callback, navController, 3));
            }
        }
    }
}
