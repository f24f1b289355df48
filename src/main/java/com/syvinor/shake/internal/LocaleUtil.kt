/*
 * Turns a Locale into its BCP 47 language tag string.
 */
package com.syvinor.shake.internal

import java.util.Locale

internal object LocaleUtil {

    @JvmStatic
    fun toLanguageTag(locale: Locale): String {
        return locale.toLanguageTag()
    }

}
