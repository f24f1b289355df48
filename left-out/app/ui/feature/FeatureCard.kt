/*
 * Returns a composable lambda with a ColumnScope receiver, so the caller must invoke it inside a
 * Column; every argument is captured and only read when that scope composes it. The lambda emits
 * one full-width Row whose background and padding come from theme helpers. The Row spreads its two
 * children, a text column and the action button, to opposite edges and centres them vertically.
 */
package app.ui.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import so.nymph.android.design_system.AppTypography
import app.theme2.AppTheme
import app.modules.ButtonConfig
import app.modules.ButtonType
import app.modules.ButtonColor
import app.util.AppHelpers
import app.compose.util.cardBackgroundColor
import app.compose.util.warmGreyPalette

// Card content: title and optional subtitle on the left, action button on the right.
fun FeatureCard(
    buttonText: String,
    buttonEnabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    title: String,
    subtitle: String?
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBackgroundColor())
            .padding(AppTheme.dimensions.contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Wrapping both texts in one Column lets SpaceBetween treat them as a single left-hand
        // child.
        Column {
            Text(
                text = title,
                style = AppTypography.headlineSemibold(AppTheme.typography),
                color = warmGreyPalette().textPrimary
            )
            // A null subtitle emits no second Text, so the left column holds only the title.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = AppTypography.headlineMedium(AppTheme.typography),
                    color = warmGreyPalette().textSecondary
                )
            }
        }
        // The button is measured at its own content size, and isLoading and onClick are passed
        // straight through.
        AppHelpers.ActionButton(
            modifier = Modifier.wrapContentSize(),
            config = ButtonConfig(
                text = buttonText,
                type = ButtonType.Secondary,
                tint = ButtonColor.Orange,
                enabled = buttonEnabled,
                size = 5
            ),
            isLoading = isLoading,
            onClick = onClick
        )
    }
}
