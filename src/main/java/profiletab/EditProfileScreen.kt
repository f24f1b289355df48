/*
 * Draws the edit-profile form from two view models' state flows and sends every tap and edit back
 * to them as events or callbacks. One LaunchedEffect collects both view models' one-off events.
 * Photo errors and the minimum-photo message become toasts, while save and close pop the
 * navigator. A picture picked through the system content picker is copied to a cache file, and
 * that file's path goes to the photo view model. The photo grid lays its slots out three per row.
 * Filled preview slots carry move and remove buttons, and empty slots open the picker.
 */
package profiletab

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.CloseAction
import app.profile.ImageUploadEvents
import app.profile.ImageUploadViewModel
import app.profile.LoadingKind
import app.profile.OnImageAdd
import app.profile.OnMovePhotoCardsChange
import app.profile.OnRemoveImage
import app.profile.OnRolePreferenceSelected
import app.profile.ProfileViewModel
import app.profile.SaveAction
import app.profile.ShowEditProfileError
import app.theme.appTypography
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import java.io.File
import kotlinx.coroutines.launch
import navigation.ActionCallback
import navigation.StringCallback
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import ui.onboarding.LocalPhotoSource
import ui.onboarding.PreviewPhotoSource

/**
 * Edit profile, opened from the my-profile tab: name, bio (at most 500 characters), role
 * preference and the partner (removable) on ProfileViewModel; the six photo slots on
 * ImageUploadViewModel (add from the system picker, remove, move one place forward). Save sends
 * the profile and leaves; Back leaves without saving. The tree's own screens are not in it.
 */
class EditProfileScreen : Screen {
    /**
     * The navigation key is whatever getScreenKey returns for this screen instance.
     */
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The viewModel initializer runs the Koin lookup only when this owner has no stored
        // instance yet, so recompositions reuse the same view model.
        val profile = viewModel { koin.get<ProfileViewModel>() }
        val photos = viewModel { koin.get<ImageUploadViewModel>() }
        // collectAsState recomposes the form whenever uiState or the photo state emits a new
        // value.
        val state by profile.uiState.collectAsState()
        val photoState by photos.state.collectAsState()
        // LaunchedEffect(Unit) starts once when the screen enters composition and is cancelled
        // when it leaves.
        LaunchedEffect(Unit) {
            // collect suspends until its flow ends. The photo events therefore run in a child
            // coroutine, so the profile events below are collected at the same time.
            launch {
                photos.events.collect { event ->
                    when (event) {
                        is ImageUploadEvents.ImageListError -> Toast.makeText(context, event.throwable.message ?: event.throwable.toString(), Toast.LENGTH_SHORT).show()
                        // The minimum-photo event is shown with the delete_photo string.
                        ImageUploadEvents.ShowMinImageSizeMessage -> Toast.makeText(context, context.getString(R.string.delete_photo), Toast.LENGTH_SHORT).show()
                        else -> Unit
                    }
                }
            }
            profile.events.collect { event ->
                when (event) {
                    // Save and close both end in pop, so the screen leaves when the view model
                    // reports the event, not when a button is tapped.
                    SaveAction.INSTANCE, CloseAction.INSTANCE -> navigator.pop()
                    is ShowEditProfileError -> Toast.makeText(context, event.throwable.message ?: event.throwable.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // A picked picture is copied to the cache: the upload reads files.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri ?: return@rememberLauncherForActivityResult
            // runCatching also covers a null stream hitting !!, a failed copy or a failed send;
            // any of these becomes a toast.
            runCatching {
                // System.nanoTime() gives each pick its own file name, so a second pick does not
                // overwrite the first file.
                val file = File(context.cacheDir, "profile-photo-${System.nanoTime()}.jpg")
                // use closes both streams even when the copy throws.
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                // The path is sent only after the whole picture is in the cache file.
                photos.send(OnImageAdd(file.path))
            }.onFailure { Toast.makeText(context, it.message ?: it.toString(), Toast.LENGTH_SHORT).show() }
        }
        val colors = appColors()
        val body = appTypography().bodyStyle()
        Column(
            Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // SpaceBetween puts Back at the left edge and Save at the right.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = ActionCallback(profile, 2)) { Text(stringResource(R.string.back), color = colors.primary) }
                // Save is disabled while state.isLoading is true.
                TextButton(onClick = ActionCallback(profile, 0), enabled = !state.isLoading) {
                    Text(stringResource(R.string.save_button), color = colors.primary)
                }
            }
            Text(stringResource(R.string.add_photos), style = body, color = colors.primaryText)
            // chunked(3) makes rows of three; a count that is not a multiple of three leaves a
            // shorter last row. position rebuilds the flat index: row 1, column 2 gives 1 * 3 + 2
            // = 5.
            photoState.allPhotos.chunked(3).forEachIndexed { row, slots ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    slots.forEachIndexed { column, slot ->
                        val position = row * 3 + column
                        // Only PreviewPhotoSource and LocalPhotoSource yield a url. Any other slot
                        // gives null, which the code below treats as an empty slot.
                        val url = (slot as? PreviewPhotoSource)?.url ?: (slot as? LocalPhotoSource)?.path
                        // weight(1f) gives each slot in a row equal width, and aspectRatio(0.75f)
                        // makes it taller than wide. Only an empty slot opens the picker.
                        Box(
                            Modifier.weight(1f).aspectRatio(0.75f).clip(RoundedCornerShape(8.dp)).background(colors.secondaryText)
                                .clickable(enabled = url == null) { picker.launch("image/*") },
                        ) {
                            // ContentScale.Crop fills the slot and cuts off whatever overflows.
                            if (url != null) AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                            // Move and remove appear only on PreviewPhotoSource slots; a
                            // LocalPhotoSource shows its image without buttons.
                            if (slot is PreviewPhotoSource) {
                                Row(Modifier.align(Alignment.BottomCenter)) {
                                    // The first slot has no "<". Any later slot moves one place
                                    // forward, e.g. position 4 sends a move from 4 to 3.
                                    if (position > 0) TextButton(onClick = { photos.send(OnMovePhotoCardsChange(position, position - 1)) }) { Text("<", color = colors.primary) }
                                    TextButton(onClick = { photos.send(OnRemoveImage(position)) }) { Text(stringResource(R.string.remove), color = colors.primary) }
                                }
                            } else if (url == null) {
                                // Empty slots show "+" as the sign that tapping adds a photo.
                                Text("+", style = body, color = colors.primaryText, modifier = Modifier.align(Alignment.Center))
                            }
                        }
                    }
                }
            }
            // Name edits go to the profile view model through StringCallback with index 0, and
            // isNameError marks the field.
            OutlinedTextField(state.username, StringCallback(profile, 0), Modifier.fillMaxWidth(), isError = state.isNameError)
            Text(stringResource(R.string.bio), style = body, color = colors.primaryText)
            // Bio edits take the same path with index 1.
            OutlinedTextField(state.bioInfo, StringCallback(profile, 1), Modifier.fillMaxWidth(), isError = state.isBioError)
            // With 42 characters and a limit of 500 the counter reads "42 / 500". It turns the
            // primary colour while isBioError is set.
            Text("${state.bioInfo.length} / ${state.maxBioInfoCharacters}", style = body, color = if (state.isBioError) colors.primary else colors.secondaryText)
            // The role title is drawn only when there are roles to pick from.
            if (state.allRolePreferences.isNotEmpty()) Text(stringResource(R.string.role_preference_title), style = body, color = colors.primaryText)
            // Tapping the row and tapping its radio button both send the same
            // OnRolePreferenceSelected event.
            state.allRolePreferences.forEach { role ->
                Row(Modifier.clickable { profile.send(OnRolePreferenceSelected(role)) }, verticalAlignment = Alignment.CenterVertically) {
                    // A role is marked when it equals selectedRolePreference, so a null selection
                    // marks none.
                    RadioButton(selected = role == state.selectedRolePreference, onClick = { profile.send(OnRolePreferenceSelected(role)) })
                    Text("${role.emoji} ${role.name}", style = body, color = colors.primaryText)
                }
            }
            // The partner line and its remove button appear only while state.partner is not null.
            state.partner?.let { partner ->
                Text("${stringResource(R.string.partner)}: ${partner.fullName}", style = body, color = colors.primaryText)
                TextButton(onClick = { profile.send(LoadingKind.pending) }) { Text(stringResource(R.string.remove_partner), color = colors.primary) }
            }
        }
    }
}
