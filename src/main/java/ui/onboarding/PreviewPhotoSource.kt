/*
 * An EventSource carrying a key and a url; toString labels it Preview.
 */
package ui.onboarding

data class PreviewPhotoSource(
    override val key:String,
    val url: String
):EventSource() {
    override fun toString() = "Preview(key=$key, url=$url)"
}
