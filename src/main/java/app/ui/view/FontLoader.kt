package app.ui.view

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (res/font) as a Typeface; throws when it is missing. */
object FontLoader {
    fun loadFont(fontRes: Int, context: Context): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: throw IllegalArgumentException("No font $fontRes")
}
