/*
 * Lays out the filter sheet as a column: a padded, rounded box holding the location field,
 * followed by a section built from the age and distance callbacks. The field, its clear action
 * (SheetLaunchAction with selector 1) and ScreenLambda all share one locationText state, so a
 * change made by any of them redraws the field. scope, sheetController and
 * onFilterSheetDismissRequest are only forwarded to these actions.
 */
package app.filter.sheet

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.components.ErrorReporter
import app.ui.compose.ContentLambda
import app.ui.layout.ScreenLambda
import app.ui.layout.SheetController
import app.ui.theme.LocalDimensions
import app.ui.theme.appColors
import kotlinx.coroutines.CoroutineScope
import app.compose.nodes.m0_2
import vj.t1_2

@Composable
fun FilterSheetContent(
    sheetWidth: Int,
    sheetState: Boolean,
    locationFieldEnabled: Boolean,
    onSheetStateChange: (Any?) -> Unit,
    locationText: MutableState<String>,
    scope: CoroutineScope,
    sheetController: SheetController,
    onFilterSheetDismissRequest: () -> Unit,
    context: Context,
    onMinAgeFilterChange: (Any?) -> Unit,
    onMaxDistanceFilterChange: (Any?) -> Unit,
    onMaxAgeFilterChange: (Any?) -> Unit
) {
    Column(
        modifier = t1_2.b(Modifier, m0_2.x, o0.l_2(20)),
        verticalArrangement = r0.l_2.c,
        horizontalAlignment = wf.c_2.M,
    ) {
        // The box width is computed in Double and then converted, so a sheetWidth of 600 gives
        // 500.0f. The same contentSpacing-based shape is used both for the background and for the
        // clip.
        Box(
            modifier = androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.h(
                        androidx.compose.foundation.layout.a_2.q(e_2.g(Modifier), LocalDimensions.current.contentSpacing),
                        (sheetWidth / 1.2).toFloat()
                    ),
                    appColors().background,
                    x0.g_2.a(LocalDimensions.current.contentSpacing)
                ),
                x0.g_2.a(LocalDimensions.current.contentSpacing)
            ),
            contentAlignment = wf.c_2.n
        ) {
            // Selector 1 sends SheetLaunchAction to its non-zero branch, which launches
            // clearLocationAfterDelay.
            ErrorReporter.LocationField(
                locationText.value,
                null,
                false,
                false,
                locationFieldEnabled,
                SheetLaunchAction(scope, sheetController, onFilterSheetDismissRequest, locationText, 1),
                ScreenLambda(context, scope, sheetController, onFilterSheetDismissRequest, locationText),
                onSheetStateChange
            )
        }
        // Passes sheetState and an empty string together with a ContentLambda. That ContentLambda
        // carries the three filter callbacks, the shared locationText and the selector 10.
        fg.m_2.a(sheetState, null, null, "", ContentLambda(onMinAgeFilterChange, onMaxDistanceFilterChange, onMaxAgeFilterChange, locationText, 10))
    }
}
