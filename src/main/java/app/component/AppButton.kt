/*
 * Draws a Material 3 button from a ButtonConfig. The colour choice picks one base colour, and the
 * tier decides whether that colour fills the container or tints the content and border instead.
 * Inside, a row shows an optional leading icon, then either the label or a small spinner while
 * loading, then an optional trailing icon. Clicks reach onClick only when the config is not
 * loading, and the enabled flag is handed straight to the Material button.
 */
package app.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.modules.ButtonConfig
import app.modules.ButtonColor
import app.modules.Tier
import app.theme.appTypography
import app.theme.dimensions
import graphics.Icon
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle

/**
 * The app's button: [ButtonConfig] gives text, tier (filled primary, outlined secondary, text-only
 * ternary), colour, icons and a loading state; a loading button ignores clicks, a disabled one takes none.
 */
@Composable
fun AppButton(
    modifier: Modifier,
    config: ButtonConfig,
    icon: Icon? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The base colour plays two roles: it is the container fill for a Primary button, and the
    // colour of the text, spinner and border for every other tier.
    val container = when (config.buttonType) {
        ButtonColor.Orange -> colorResource(R.color.primary_500)
        ButtonColor.White -> Color.White
        ButtonColor.Grey -> colorResource(R.color.metal_grey_500)
        ButtonColor.Black -> Color.Black
        ButtonColor.Red -> colorResource(R.color.error_500)
    }
    // Content on a filled button is black only when the base is White and white otherwise; for
    // example, Orange with Primary gives white text on primary_500.
    val content = if (config.buttonType == ButtonColor.White) Color.Black else Color.White
    // Only Primary fills its container; Secondary and any other tier get a transparent container
    // and draw their content in the base colour.
    val filled = config.buttonStyleType == Tier.Primary
    Button(
        onClick = { if (!config.isLoading) onClick() },
        modifier = modifier.height(dimensions().buttonHeight),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (filled) container else Color.Transparent,
            contentColor = if (filled) content else container,
        ),
        border = if (config.buttonStyleType == Tier.Secondary) BorderStroke(1.dp, container) else null,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            (config.leadingIcon ?: icon)?.let {
                MaterialIcon(painterResource(it.drawableResId), contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
            }
            if (config.isLoading) {
                // While loading, the spinner takes the label's place in the row and uses the
                // colour the label text would have had.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = if (filled) content else container)
            } else {
                Text(config.text, style = appTypography().bodyStyle())
            }
            config.trailingIcon?.let {
                Spacer(Modifier.width(8.dp))
                MaterialIcon(painterResource(it.drawableResId), contentDescription = null, modifier = Modifier.size(20.dp))
            }
        }
    }
}
