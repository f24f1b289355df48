/*
 * Builds an Android LocaleList from a locale set, either wrapped in a LocaleSpan or set on a
 * paint's text locales. Each element's a must be an AndroidLocale, or the cast throws.
 */
package app.text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import app.textstyle.StyledTextPaint
import c3.AndroidLocale
import c3.d_2

object LocaleConverter {
    fun toLocaleList(localeSet: d_2): Any {
        return LocaleSpan(
            LocaleList(*localeSet.map { (it.a as AndroidLocale).a }.toTypedArray()),
        )
    }

    fun applyLocales(paint: StyledTextPaint, localeSet: d_2) {
        paint.setTextLocales(
            LocaleList(*localeSet.map { (it.a as AndroidLocale).a }.toTypedArray()),
        )
    }
}
