/*
 * An EventSource for a local file path, whose toString labels it Local.
 */
package ui.onboarding

data class LocalPhotoSource(
    override val key:String,
    val path:String
):EventSource() {
    override fun toString() = "Local(key=$key, path=$path)"
}
