/*
 * ThemeColors holds the screen colours as Compose state, picked from colour resources by night
 * mode and the accent flag. AppTheme puts one ThemeColors and a Dimensions into composition
 * locals, then wraps the content in a MaterialTheme with a default Typography. The top-level
 * functions read these values back for callers. LocalThemeColors has no default, so anything that
 * reads it must sit inside withDefaultColors or withAccentColors.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import so.nymph.android.R

/**
 * The app's colours, read from the colour resources for the current light/dark mode. [refresh]
 * reads them again (MainActivityContent calls it when the UI mode changes). With [accent] the
 * primary colours are the apricot shades (AppTheme.withAccentColors).
 */
class ThemeColors(private val context: Context, private val accent: Boolean = false) {
    /**
     * Each colour is mutable state, so a later refresh() recomposes its readers; Unspecified lasts
     * only until the refresh() in init.
     */
    var background by mutableStateOf(Color.Unspecified)
        private set
    var primaryText by mutableStateOf(Color.Unspecified)
        private set
    var secondaryText by mutableStateOf(Color.Unspecified)
        private set
    var primary by mutableStateOf(Color.Unspecified)
        private set
    var onPrimary by mutableStateOf(Color.Unspecified)
        private set
    var isDark by mutableStateOf(false)
        private set

    init {
        refresh()
    }

    fun refresh() {
        // Only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and UNDEFINED both give the light
        // colours.
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        isDark = night
        background = color(if (night) R.color.metal_grey_900 else R.color.background_50)
        primaryText = color(if (night) R.color.ondark_01 else R.color.onlight_01)
        secondaryText = color(if (night) R.color.ondark_02 else R.color.onlight_02)
        // The accent overrides night mode here: with accent, apricot_900 and apricot_100 are used
        // in both modes; without it, night gives ondark_01 on black and light gives black on
        // ondark_01.
        primary = color(if (accent) R.color.apricot_900 else if (night) R.color.ondark_01 else R.color.black)
        onPrimary = color(if (accent) R.color.apricot_100 else if (night) R.color.black else R.color.ondark_01)
    }

    /**
     * getColor resolves the resource against the context's current configuration and returns an
     * ARGB int, which Color wraps.
     */
    private fun color(id: Int) = Color(context.getColor(id))
}

/** Spacing and sizes shared by the screens. */
data class Dimensions(
    val screenPadding: Dp = 24.dp,
    val bottomPadding: Dp = 32.dp,
    val textSpacing: Dp = 16.dp,
    val sectionSpacing: Dp = 16.dp,
    val spacing: Dp = 8.dp,
    val logoSize: Dp = 96.dp,
    val buttonHeight: Dp = 52.dp,
    val regular: Dp = 16.dp,
    val medium: Dp = 12.dp,
    val large: Dp = 24.dp,
    val extraLarge: Dp = 32.dp,
)

object AppTheme {
    /**
     * With no default, reading this outside withColors throws "AppTheme colours not provided".
     */
    val LocalThemeColors = staticCompositionLocalOf<ThemeColors> { error("AppTheme colours not provided") }
    /**
     * This has a default, so dimensions() also works outside AppTheme.
     */
    val LocalDimensions = staticCompositionLocalOf { Dimensions() }

    /** Provides the light/dark colours, the typography and the dimensions to [content]. */
    @Composable
    fun withDefaultColors(content: @Composable () -> Unit) = withColors(accent = false, content)

    /** As [withDefaultColors], with the apricot accent as the primary colours (the main tabs). */
    @Composable
    fun withAccentColors(content: @Composable () -> Unit) = withColors(accent = true, content)

    @Composable
    private fun withColors(accent: Boolean, content: @Composable () -> Unit) {
        val context = LocalContext.current
        // Keyed on context and accent, so recompositions keep the same instance, and a refresh()
        // on it lasts; a new context or accent builds a fresh one.
        val colors = remember(context, accent) { ThemeColors(context, accent) }
        CompositionLocalProvider(LocalThemeColors provides colors, LocalDimensions provides Dimensions()) {
            // remember with no keys builds the Typography once for this place in the composition.
            MaterialTheme(typography = remember { appTypographyScale() }, content = content)
        }
    }
}

@Composable
fun withDefaultColors(content: @Composable () -> Unit) = AppTheme.withDefaultColors(content)

/**
 * Inside withColors this is the default Typography set there; outside it, it is MaterialTheme's
 * own default.
 */
@Composable
fun appTypography(): Typography = MaterialTheme.typography

@Composable
fun dimensions(): Dimensions = AppTheme.LocalDimensions.current

/**
 * A plain Material 3 Typography with no overrides.
 */
private fun appTypographyScale(): Typography = Typography()
