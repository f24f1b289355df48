package app.palette

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.theme.ThemeColors

/** The colours AppTheme provides. */
@Composable
fun appColors(): ThemeColors = AppTheme.LocalThemeColors.current
