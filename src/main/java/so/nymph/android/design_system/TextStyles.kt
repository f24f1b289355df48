/*
 * Builds one Montserrat family from two font resources and four Typography extension functions.
 * Each function copies a Material 3 base style and overrides only family, weight, size and line
 * height, so the base's other attributes stay. The family holds only Medium and SemiBold, so the
 * styles use only those two weights.
 */
package so.nymph.android.design_system

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Montserrat, medium and semibold, the design system's family. */
val montserrat = FontFamily(
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_semibold, FontWeight.SemiBold),
)

/**
 * Headline size: 32sp text on a 40sp line, the largest of the four.
 */
@Composable
fun Typography.displayStyle(): TextStyle =
    displayMedium.copy(fontFamily = montserrat, fontWeight = FontWeight.SemiBold, fontSize = 32.sp, lineHeight = 40.sp)

@Composable
fun Typography.titleStyle(): TextStyle =
    titleLarge.copy(fontFamily = montserrat, fontWeight = FontWeight.SemiBold, fontSize = 20.sp, lineHeight = 28.sp)

@Composable
fun Typography.bodyStyle(): TextStyle =
    bodyLarge.copy(fontFamily = montserrat, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 24.sp)

/**
 * Smallest size, 12sp on 16sp, taken from bodySmall rather than a label style.
 */
@Composable
fun Typography.captionStyle(): TextStyle =
    bodySmall.copy(fontFamily = montserrat, fontWeight = FontWeight.Medium, fontSize = 12.sp, lineHeight = 16.sp)
