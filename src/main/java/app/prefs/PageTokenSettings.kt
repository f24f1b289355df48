/*
 * Pairs a preference store with a fixed page-token key and default.
 */
package app.prefs

import preferences.PreferenceStore

class PageTokenSettings(val settings: PreferenceStore) {
    val key: String = "PAGE_TOKEN_KEY"
    val defaultValue: String = ""
}
