/*
 * Two screen bodies are defined here. ScaffoldContent either shows an onboarding step or a
 * checklist with a header "all" checkbox. ImageHeaderContent layers a remote profile photo, its
 * overlay and a bottom gradient. The checklist keeps no state of its own. Each tap computes a new
 * selection list from the `selected` parameter and hands it to onSave, so the caller must store it
 * and recompose with it for the change to show.
 */
package app.ui.actions2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme
import app.designsystem.appCheckboxColors
import app.imageloading.ImageScaling
import app.images.RemoteImage
import app.onboarding.OnboardingStepContent
import app.onboarding.PhotoOverlay
import app.palette.surfaceColors
import app.palette.textColors
import app.photos.PhotoPicker
import app.profile.ProfilePhoto
import app.profile.ProfileState
import app.profile.editor.ProfileEditor
import app.theme.dimensions
import so.nymph.android.design_system.bodyText

@Composable
internal fun ScaffoldContent(
    padding: PaddingValues,
    onSave: (List<String>) -> Unit,
    onValidateToken: (Boolean) -> Unit,
    onFinish: () -> Unit,
    label: String,
    available: List<String>,
    selected: List<String>,
    showFilterMode: Boolean,
) {
    // Filter mode replaces the whole checklist with the onboarding step, and only onFinish is
    // wired there.
    if (showFilterMode) {
        OnboardingStepContent(Modifier.padding(padding), onFinish)
    } else {
        Column(Modifier.fillMaxSize()) {
            // The scaffold padding is applied to this header row, followed by extra horizontal
            // spacing.
            Row(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = AppTheme.dimens.spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = textColors().primary,
                    style = bodyText(AppTheme.typography),
                )
                // The header checkbox forwards the requested state to onValidateToken and does not
                // change `selected` itself.
                val onCheckedChange = remember(onValidateToken) {
                    { checked: Boolean ->
                        onValidateToken(checked)
                    }
                }
                // Checked when every available item is selected.
                Checkbox(
                    checked = available.size == selected.size,
                    onCheckedChange = onCheckedChange,
                    colors = appCheckboxColors(),
                )
            }
            Spacer(Modifier.height(AppTheme.dimens.spacing))
            // The list shows one row per available item, in the order of `available`.
            LazyColumn {
                // Each row builds a new list from `selected`. For example, with selected [a, b],
                // checking c sends [a, b, c] and unchecking a sends [b]. The minus removes only
                // the first match.
                items(available) { item ->
                    val isSelected = item in selected
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { checked ->
                                onSave(if (checked) selected + item else selected - item)
                            },
                        )
                        Text(item)
                    }
                }
            }
        }
    }
}

/**
 * Stacks the photo and a gradient strip in one Box, drawing the strip last so it lies over the
 * image's bottom edge.
 */
@Composable
internal fun ImageHeaderContent(
    padding: PaddingValues,
    overlayState: MutableState<Boolean>,
    imageState: State<ProfilePhoto>,
    photoPicker: PhotoPicker,
    pendingCrop: kotlin.jvm.internal.f0_2,
    profileState: ProfileState,
    editor: ProfileEditor,
    isEditable: Boolean,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(padding)
    ) {
        // Padding is set on start, top and end but not bottom, so the image reaches the Box's
        // bottom where the gradient sits. PhotoOverlay is drawn as the image's content, with all
        // editing state passed through to it.
        RemoteImage(
            model = imageState.value.url,
            modifier = Modifier.padding(
                start = dimensions().spacing,
                top = dimensions().spacing,
                end = dimensions().spacing,
            ),
            scaling = ImageScaling.Fill,
            contentDescription = "",
            content = {
                PhotoOverlay(overlayState, imageState, photoPicker, pendingCrop, profileState, editor, isEditable)
            },
        )
        // Fades the bottom edge of the image into the background.
        Box(
            Modifier
                .fillMaxWidth()
                .height(dimensions().gradientHeight)
                .background(Brush.verticalGradient(listOf(Color.Transparent, surfaceColors().background)))
                .align(Alignment.BottomCenter)
        )
    }
}
