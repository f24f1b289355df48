/*
 * Products named in the user agent; getValue adds the shortcut in front, so Core.getValue("1")
 * gives "c1".
 */
package app.chat.main

internal enum class UserAgentProduct(
    val key: String,
    private val shortCut: String,
) {
    None("none", ""),
    Core("core", "c"),
    UIKit("sb_uikit", "u");

    fun getValue(value: String): String {
        return shortCut + value
    }

    companion object
}
