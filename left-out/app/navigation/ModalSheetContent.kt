/*
 * Renders the body of a modal sheet inside a column scope: an illustrated heading with title and
 * description, a primary confirm button, and a text-style dismiss item below it. All text and
 * callbacks come from the constructor fields. Both buttons follow one enabled rule derived from
 * showDismissButton and isError. Spacing, colors and typography are read from the theme helpers on
 * every composition.
 */
package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.modules.ButtonConfig
import app.modules.ButtonColor
import app.modules.TextButtonConfig
import app.modules.Tier
import buttons.ModalSheetButton
import components.ProfileItem
import header.ActionBar
import images.imagePainter
import kotlin.jvm.internal.Lambda
import palette.getColors
import palette.getTextColors
import so.nymph.android.design_system.AppTypography
import so.nymph.shared.resources.ImageResources
import theme.getDimensions
import theme.getTypography

class ModalSheetContent(
    val title: String,
    val description: String,
    val buttonLabel: String,
    val showDismissButton: Boolean,
    val isError: Boolean,
    val onConfirm: () -> Unit,
    val onDismiss: String?,
    val onCancel: () -> Unit
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * When changed masked with 81 equals 16 and the composer is skipping, the group is skipped and
     * the earlier output is kept. For example, changed 16 gives 16 and can skip, while 17 gives 17
     * and always composes.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The column fills the width and uses the same spacing on both sides but largeSpacing
            // at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = getDimensions().spacing,
                        end = getDimensions().spacing,
                        bottom = getDimensions().largeSpacing
                    )
            ) {
                ActionBar(
                    Modifier.padding(getDimensions().spacing).align(Alignment.CenterHorizontally),
                    Modifier.size(getDimensions().largeSpacing),
                    Modifier.padding(top = getDimensions().spacing),
                    imagePainter(ImageResources.sheetIllustration.resource),
                    title,
                    AppTypography.bodySmall(getTypography()),
                    getColors().textPrimary,
                    description,
                    descriptionColor = getTextColors().secondary,
                    textAlign = TextAlign.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                // Enabled only when showDismissButton and isError are both false; with
                // showDismissButton false and isError true, for example, the button is disabled.
                // showDismissButton is also handed to ButtonConfig.
                ModalSheetButton(
                    modifier = Modifier.fillMaxWidth().padding(top = getDimensions().buttonSpacing),
                    config = ButtonConfig(buttonLabel, Tier.Primary, ButtonColor.Orange, showDismissButton, 5),
                    enabled = !showDismissButton && !isError,
                    onClick = onConfirm
                )
                // Uses the same enabled condition as the confirm button, so the two are always
                // active or inactive together. onDismiss supplies the first value of
                // TextButtonConfig, and isError is passed into it as well.
                ProfileItem(
                    Modifier
                        .padding(top = getDimensions().spacing)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    TextButtonConfig(onDismiss, getColors().accent, getTextColors().secondary, isError),
                    !showDismissButton && !isError,
                    onCancel
                )
            }
        }
    }
}
