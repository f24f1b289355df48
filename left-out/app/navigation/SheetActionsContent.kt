/*
 * Renders a sheet's action column: a grey title, an optional subtitle with highlighted link text,
 * and then two full-width buttons. Each button runs its own callback and then onDismiss, so either
 * choice closes the sheet afterwards. The first button shows actionLabel directly. The second
 * button's label is resolved through stringResolver on each composition.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.helpers.CollectionEventDetail
import app.modules.ButtonConfig
import app.modules.ButtonColor
import app.modules.Tier
import billing.StringResolver
import buttons.ModalSheetButton
import colors.colorResource
import com.bumptech.glide.f_2
import kotlin.jvm.internal.Lambda
import links.LinkClickHandler
import palette.getColors
import palette.getTextColors
import so.nymph.android.design_system.AppTypography
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.IconResources
import theme.getDimensions
import theme.getTypography

class SheetActionsContent(
    val title: String,
    val subtitle: String?,
    val linkText: String?,
    val actionLabel: String,
    val onPrimaryClick: () -> Unit,
    val onDismiss: () -> Unit,
    val stringResolver: StringResolver,
    val onSecondaryClick: () -> Unit,
    val context: Context
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only if changed masked with 11 equals 2 and the composer is skipping. For example,
        // changed 2 can skip, while 3 gives 3 and always recomposes.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val mf = Modifier.fillMaxWidth().padding(getDimensions().contentPadding)

            Column(
                modifier = mf,
                verticalArrangement = Arrangement.Top
            ) {
                val style = AppTypography.bodySmall(getTypography())
                CollectionEventDetail(
                    text = title,
                    color = colorResource(ColorPalette.metalGrey500),
                    style = style
                )

                // With a null subtitle, neither the subtitle text nor its link handler is
                // composed, and linkText goes unused.
                if (subtitle != null) {
                    // Only the link text that actually occurs in the subtitle is highlighted
                    val links = if (linkText != null && subtitle.contains(linkText)) listOf(linkText) else emptyList()
                    // LinkClickHandler receives linkText even when links is empty because the
                    // subtitle does not contain it.
                    f_2.h(
                        Modifier.padding(top = getDimensions().spacing),
                        subtitle,
                        links,
                        getColors().accent,
                        AppTypography.bodyRegular(getTypography()).copy(color = getTextColors().secondary),
                        0L,
                        LinkClickHandler(6, linkText, context),
                        composer,
                        512,
                        32
                    )
                }

                // remember keeps one combined lambda until onPrimaryClick or onDismiss changes, so
                // the button gets a stable onClick across recompositions. The primary action
                // always runs before the dismissal.
                val onPrimary = remember(onPrimaryClick, onDismiss) {
                    {
                        onPrimaryClick()
                        onDismiss()
                    }
                }
                ModalSheetButton(
                    modifier = Modifier.fillMaxWidth().padding(top = getDimensions().buttonSpacing),
                    config = ButtonConfig(actionLabel, Tier.Primary, ButtonColor.Black, false, 37),
                    onClick = onPrimary
                )

                // Follows the same pattern for the second button: onSecondaryClick runs first,
                // then onDismiss, with the lambda rebuilt only when either changes.
                val onSecondary = remember(onSecondaryClick, onDismiss) {
                    {
                        onSecondaryClick()
                        onDismiss()
                    }
                }
                // This button is red, and its label comes from stringResolver rather than from a
                // constructor field.
                ModalSheetButton(
                    modifier = Modifier.fillMaxWidth().padding(top = getDimensions().spacing),
                    config = ButtonConfig(
                        stringResolver.resolve(IconResources.deleteMyAccount),
                        Tier.Primary,
                        ButtonColor.Red,
                        false,
                        37
                    ),
                    onClick = onSecondary
                )
            }
        }
    }
}
