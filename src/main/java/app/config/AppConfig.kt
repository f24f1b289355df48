/*
 * Holds a fixed version name and build number, plus a shared instance slot that starts null.
 */
package app.config

data class AppConfig private constructor(val versionName: String, val buildNumber: String) {

    constructor() : this("1.13", "46")

    companion object {
        @JvmField
        var instance: AppConfig? = null
    }
}
