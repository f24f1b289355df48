/*
 * Value key: equality and hash cover name, tag, enabled and kind.
 */
package app.ui.layout

data class ItemKey(
    val name: String,
    val tag: String?,
    val enabled: Boolean,
    val kind: DialogType
)
