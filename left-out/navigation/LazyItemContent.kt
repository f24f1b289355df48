/*
 * Draws one entry of the profile-editing lazy list from the constructor's kind. Kind 0 gives the
 * username and bio fields, and any other value gives the role preference picker inside a column.
 * Values are read from the EditProfileViewState, and edits flow back to the ProfileViewModel
 * through StringCallback instances, whose kind picks the event sent.
 */
package navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera.CollectionUtils
import app.profile.EditProfileViewState
import app.profile.ProfileViewModel
import app.theme2.AppTheme
import io.ktor.utils.io.d0_2
import palette.warmGreyPalette
import rolepicker.RolePreferencePicker

internal class LazyItemContent(
    private val item: EditProfileViewState,
    private val callback: ProfileViewModel,
    private val kind: Int
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                // The two callbacks use kinds 0 and 1, so a username edit reaches the view model
                // as OnUsernameChange and a bio edit as OnBioChange.
                CollectionUtils.ProfileFields(
                    item.username,
                    item.usernameStatus,
                    item.bio,
                    item.bioStatus,
                    StringCallback(callback, 0),
                    StringCallback(callback, 1)
                );
            }
            else -> {
                // Kind 2 falls into StringCallback's non-string branch, which casts the picked
                // value to RolePreference and sends OnRolePreferenceSelected.
                val onRoleSelected = StringCallback(callback, 2);

                Column {
                    RolePreferencePicker(
                        Modifier.fillMaxWidth().padding(top = AppTheme.dimens.spacing),
                        item.rolePreference,
                        item.rolePreferences,
                        onRoleSelected
                    );
                    // Divider below the role picker
                    d0_2.m(
                        Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimens.spacing),
                        warmGreyPalette().dividerColor
                    );
                }
            }
        }
    }
}
