/*
 * Draws the body of a block-and-report sheet: a title, a description, and one action row per
 * report item. Clicking a row starts hiding the sheet in the given scope. Only when that job
 * finishes are the dismiss callback and then the item callback called, so the sheet is gone before
 * the chosen action runs.
 */
package app.report

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.strings.StringResolver
import app.theme2.AppTheme
import app.ui.colors.iconColors
import app.ui.colors.textColors
import app.ui.components.ActionListItem
import app.ui.theme.appDimens
import app.ui.theme.appTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import so.nymph.android.design_system.bodyRegular
import so.nymph.android.design_system.listItem
import so.nymph.android.design_system.titleLarge
import so.nymph.shared.resources.SharedStrings

@OptIn(ExperimentalMaterial3Api::class)
internal class ReportBottomSheet(
    private val resources: StringResolver,
    private val items: List<ReportItem>,
    @DrawableRes private val defaultIcons: List<Int>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onItemClick: (ReportItem) -> Unit,
) {

    @Composable
    fun Content() {
        // The navigation bar padding keeps the last row from being drawn under the system
        // navigation bar.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            Text(
                text = resources.format(SharedStrings.blockAndReport),
                modifier = Modifier.padding(horizontal = appDimens.screenPadding),
                color = textColors().primary,
                style = appTypography.titleLarge
            )
            Text(
                modifier = Modifier.padding(
                    start = appDimens.screenPadding,
                    top = appDimens.spacing,
                    end = appDimens.screenPadding,
                    bottom = appDimens.screenPadding,
                ),
                text = resources.get(SharedStrings.blockAndReportDescription),
                color = textColors().secondary,
                style = appTypography.bodyRegular,
            )

            // defaultIcons is indexed by the item's position and is read only for items with no
            // image of their own. For example, with three items where only the third lacks an
            // image, defaultIcons needs at least three entries, or index 2 throws.
            items.forEachIndexed { index, item ->
                // Items without their own image fall back to the default icon at the same position
                @DrawableRes
                val finalIcon: Int = item.imageRes ?: defaultIcons[index]

                ActionListItem(
                    icon = painterResource(finalIcon),
                    iconTint = iconColors().tint,
                    title = item.title,
                    textStyle = AppTheme.typography.listItem,
                    textColor = textColors().secondary,
                    onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion also fires when the hide job is cancelled, so
                            // both callbacks still run if the animation is interrupted.
                            onDismiss()
                            onItemClick(item)
                        }
                    },
                )
            }
        }
    }
}
