/*
 * Resolves each theme property for the SDK's views. Every getter reads the current theme from
 * AppContextProvider and takes its raw value first, then its resource id. It falls back to the
 * SDK's own resource when there is no theme or any step throws. Raw font values are asset paths,
 * decoded by Typeface.createFromAsset and kept in a per-instance cache, while font resource ids go
 * through FontLoader. Views reach this class through ServiceLocator.themeLoader() and call the
 * getters while they are being constructed.
 */
package com.syvinor.shake.internal.shake.theme

import android.content.Context
import android.graphics.Typeface

import androidx.annotation.Keep

import com.syvinor.shake.R
import com.syvinor.shake.internal.AppContextProvider

import androidx.core.content.ContextCompat

import app.ui.view.FontLoader

@Keep
class ShakeThemeLoader(private val context: Context) {

    /**
     * Maps an asset path to its decoded Typeface, so each path is read from assets only once per
     * loader; entries are never removed.
     */
    private val fontCache: HashMap<String, Typeface> = HashMap()

    /**
     * Returns the cached typeface for the path, or decodes it from the context's assets and stores
     * it. If decoding throws, the calling getter catches it and returns the default font.
     */
    private fun getFontFromAssets(style: String): Typeface {
        var tf = fontCache[style]
        if (tf == null) {
            tf = Typeface.createFromAsset(context.assets, style)
            fontCache[style] = tf
        }
        return tf
    }

    /**
     * The order of choice is the raw accentColorValue if set, else the color behind the theme's
     * accentColor id, else the SDK accent color when there is no theme. For example, a theme with
     * accentColorValue 0xFF2266FF returns that int with no resource lookup. The other color and
     * dimension getters follow the same three steps, each with its own fields and default.
     */
    fun getAccentColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (accentColorValue != null)
                    accentColorValue ?: 0
                else
                    ContextCompat.getColor(context, accentColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
        } catch (e: Exception) {
        }
        // Reached only when the try threw, for example when the theme's resource id does not
        // resolve; the exception is dropped and the SDK default is returned.
        return ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
    }

    fun getAccentTextColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (accentTextColorValue != null)
                    accentTextColorValue ?: 0
                else
                    ContextCompat.getColor(context, accentTextColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
    }

    /**
     * Background for primary cards.
     */
    fun getBackgroundColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (backgroundColorValue != null)
                    backgroundColorValue ?: 0
                else
                    ContextCompat.getColor(context, backgroundColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
    }

    /**
     * Returns pixels: getDimension scales the resource by display density, so a dimension declared
     * as 12dp comes back as 36f on a density-3 screen. A raw borderRadiusValue is returned exactly
     * as given, with no scaling.
     */
    fun getBorderRadius(): Float {
        try {
            return AppContextProvider.current().theme?.run {
                if (borderRadiusValue != null)
                    borderRadiusValue ?: 0f
                else
                    context.resources.getDimension(borderRadius)
            } ?: context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        } catch (e: Exception) {
        }
        return context.resources.getDimension(R.dimen.shake_sdk_border_radius)
    }

    /**
     * Same order as the border radius: the raw elevationValue as is, else the theme's dimension
     * resource in pixels, else the SDK card elevation.
     */
    fun getElevation(): Float {
        try {
            return AppContextProvider.current().theme?.run {
                if (elevationValue != null)
                    elevationValue ?: 0f
                else
                    context.resources.getDimension(elevation)
            } ?: context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        } catch (e: Exception) {
        }
        return context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
    }

    /**
     * A raw fontFamilyBoldValue is an asset path, decoded through the cache. Otherwise the theme's
     * font resource id, or the SDK bold font when there is no theme, is loaded with FontLoader.
     * Any exception while loading is caught, and the SDK bold font is loaded instead.
     */
    fun getFontFamilyBold(): Typeface {
        try {
            return AppContextProvider.current().theme?.run {
                if (fontFamilyBoldValue != null) {
                    getFontFromAssets(fontFamilyBoldValue ?: "")
                } else {
                    FontLoader.loadFont(fontFamilyBold, context)
                }
            } ?: FontLoader.loadFont(R.font.shake_sdk_roobert_bold, context)
        } catch (e: Exception) {
        }

        return FontLoader.loadFont(R.font.shake_sdk_roobert_bold, context)
    }

    /**
     * Same steps as getFontFamilyBold, using the medium-weight fields and the SDK medium font as
     * fallback.
     */
    fun getFontFamilyMedium(): Typeface {
        try {
            return AppContextProvider.current().theme?.run {
                if (fontFamilyMediumValue != null) {
                    getFontFromAssets(fontFamilyMediumValue ?: "")
                } else {
                    FontLoader.loadFont(fontFamilyMedium, context)
                }
            } ?: FontLoader.loadFont(R.font.shake_sdk_roobert_medium, context)
        } catch (e: Exception) {
        }

        return FontLoader.loadFont(R.font.shake_sdk_roobert_medium, context)
    }

    fun getOutlineColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (outlineColorValue != null)
                    outlineColorValue ?: 0
                else
                    ContextCompat.getColor(context, outlineColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
    }

    /**
     * Background for secondary cards.
     */
    fun getSecondaryBackgroundColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (secondaryBackgroundColorValue != null)
                    secondaryBackgroundColorValue ?: 0
                else
                    ContextCompat.getColor(context, secondaryBackgroundColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
    }

    /**
     * Used for edit-view hints and icon tints, chosen in the same value, then id, then default
     * order.
     */
    fun getSecondaryTextColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (secondaryTextColorValue != null)
                    secondaryTextColorValue ?: 0
                else
                    ContextCompat.getColor(context, secondaryTextColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
    }

    /**
     * Primary text color, used by the heading, primary text and edit views and for primary icon
     * tints; it defaults to the SDK primary text color.
     */
    fun getTextColor(): Int {
        try {
            return AppContextProvider.current().theme?.run {
                if (textColorValue != null)
                    textColorValue ?: 0
                else
                    ContextCompat.getColor(context, textColor)
            } ?: ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
        } catch (e: Exception) {
        }
        return ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
    }

}
